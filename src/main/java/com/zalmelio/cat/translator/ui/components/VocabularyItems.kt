/*
 * Compose pieces for a vocabulary grid: a small bold section heading, and a tappable tile that
 * shows a square picture inside ElevatedColumn with a circle shape, a centred label below it, a
 * playback badge that fades in while active, and a lock badge while locked. The caller owns the
 * isActive and isLocked flags and passes new values on each recomposition. The tile picks which
 * tap callback to run from isLocked and animates only the badge fade. All sizes use sdp and ssp
 * scaling. A preview shows one tile with both flags set.
 */
package com.zalmelio.cat.translator.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.fontFamily
import com.zalmelio.cat.translator.ui.theme.AppColor

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Line height equals the font size, so the text box stays tight to one line of text; the caller
 * sets spacing and placement through modifier.
 */
@Composable
fun VocabularySectionTitle(
    modifier: Modifier = Modifier,
    text: String,
) {
    Text(
        text = text,
        modifier = modifier,
        color = AppColor.FF_1E1B22,
        fontSize = 11.ssp,
        fontFamily = fontFamily(R.font.red_hat_display_bold),
        lineHeight = 11.ssp
    )
}

@Composable
fun VocabularyItem(
    modifier: Modifier = Modifier,
    @DrawableRes imageRes: Int,
    @StringRes textRes: Int,
    isActive: Boolean = false,
    isLocked: Boolean = false,
    onClick: () -> Unit,
    onClickLocked: () -> Unit,
) {
    // On first composition the animation starts at its target, so an active tile shows the badge
    // at once; later changes to isActive fade it between 0 and 1.
    val iconAlpha by animateFloatAsState(
        targetValue = if (isActive) 1f else 0f,
    )
    // Null interaction source and indication give no ripple or press feedback. The callback is
    // chosen at composition time, so a locked tile only ever calls onClickLocked and never
    // onClick.
    Column(
        modifier = modifier.clickable(
            interactionSource = null,
            indication = null,
            onClick = if (isLocked) onClickLocked
            else onClick
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Children stack in declaration order, so the lock badge drawn last sits centred on top of
        // the picture and the playback badge.
        Box(
            contentAlignment = Alignment.Center
        ) {
            ElevatedColumn(
                shape = CircleShape
            ) {
                // With full width and a 1:1 aspect ratio, the picture is a square as wide as the
                // column. It is drawn at half opacity while the tile is locked.
                Image(
                    painter = painterResource(
                        id = imageRes
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .alpha(
                            if (isLocked) 0.5f
                            else 1f
                        )
                        .fillMaxWidth()
                        .aspectRatio(1f),
                )
            }
            // The badge stays composed even at alpha 0, so it is hidden rather than removed, which
            // lets the fade run in both directions.
            Image(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .alpha(alpha = iconAlpha)
                    .size(
                        24.sdp
                    ),
                painter = painterResource(
                    id = R.drawable.ic_sound_playback
                ),
                contentDescription = null
            )
            if (isLocked) {
                // The modifiers apply in order: clip, then the white background, then padding.
                // This gives a 24sdp white circle with the icon inset 4sdp on each side, leaving
                // 16sdp for the icon.
                Image(
                    painter = painterResource(
                        id = R.drawable.ic_lock
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.sdp)
                        .clip(
                            shape = CircleShape
                        )
                        .background(
                            color = Color.White
                        )
                        .padding(
                            4.sdp
                        ),
                )
            }
        }
        Spacer(Modifier.height(3.sdp))
        // The label uses the same tight line height as the section title, at a smaller size.
        Text(
            text = stringResource(textRes),
            color = AppColor.FF_1E1B22,
            fontSize = 8.ssp,
            fontFamily = fontFamily(R.font.red_hat_display),
            lineHeight = 8.ssp,
            textAlign = TextAlign.Center,
        )
    }
}

@androidx.compose.ui.tooling.preview.Preview
@Composable
private fun VocabularyItemPreview() {
    // Both flags are true, so the preview shows the dimmed picture, the playback badge and the
    // lock badge together.
    VocabularyItem(
        modifier = Modifier,
        imageRes = R.drawable.img_human_invite_play,
        textRes = R.string.human_sound_invite_play,
        isActive = true,
        isLocked = true,
        onClick = {},
        onClickLocked = {},
    )
}
