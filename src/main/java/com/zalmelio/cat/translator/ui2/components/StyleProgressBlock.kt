/*
 * Draws a tappable orange card for a chat style, with an avatar, the style name, a progress bar, a
 * message counter and a round arrow button at the end. StyleProgressBlock works out the fill
 * fraction and the counter text from current and total, then passes the fraction to ProgressBar.
 * StyleAvatar places the style's image inside a bordered circle. The card keeps no state of its
 * own: every value comes from the caller on each recomposition, and the whole row is a single
 * click target wired to onClick.
 */
package com.zalmelio.cat.translator.ui2.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.domain.chat.ChatStyle
import com.zalmelio.cat.translator.ui2.theme.Translator2Colors
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

@Composable
fun StyleProgressBlock(
    style: ChatStyle,
    current: Int,
    total: Int?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same shape is given to shadow, background and clip, so all three follow one rounded
    // outline.
    val shape = RoundedCornerShape(16.sdp)
    // Padding comes last in the chain, so the clickable area covers the whole card, padding
    // included. The clip placed before clickable keeps the ripple inside the rounded corners.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(54.sdp)
            .shadow(4.sdp, shape)
            .background(Translator2Colors.orangeGradient, shape)
            .clip(shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 9.sdp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        StyleAvatar(style = style)
        Spacer(Modifier.width(10.sdp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(3.sdp),
        ) {
            Text(
                text = stringResource(style.displayNameRes),
                color = Translator2Colors.labelPrimary,
                fontSize = 12.ssp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
                letterSpacing = (-0.38).sp,
                lineHeight = 14.ssp,
            )
            // The fraction is clamped to the range 0 to 1. For example, 2 of 10 gives 0.2, 15 of
            // 10 gives 1.5 and is clamped to 1, and -3 of 10 is clamped to 0. The positive check
            // also keeps a zero total out of the division.
            ProgressBar(
                // Without a positive limit the bar is shown full.
                progress = if (total != null && total > 0) {
                    (current.toFloat() / total.toFloat()).coerceIn(0f, 1f)
                } else {
                    1f
                },
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(3.sdp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = if (total == null) {
                        // With no limit, the raw count is shown without any cap.
                        current.toString()
                    } else {
                        // The count is capped at total, so 12 with a limit of 10 is formatted as
                        // 10 and 10. A negative current is not raised, and with total 0 any
                        // positive count shows as 0.
                        stringResource(R.string.style_messages_counter, current.coerceAtMost(total), total)
                    },
                    color = Translator2Colors.labelPrimary.copy(alpha = 0.6f),
                    fontSize = 9.ssp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily(Font(R.font.red_hat_display_medium)),
                )
                // The label follows the counter, spaced 3.sdp apart in the same row.
                Text(
                    text = stringResource(R.string.style_messages_label),
                    color = Translator2Colors.labelPrimary.copy(alpha = 0.6f),
                    fontSize = 9.ssp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily(Font(R.font.red_hat_display_medium)),
                )
            }
        }
        Spacer(Modifier.width(8.sdp))
        // The arrow is only visual. Its icon has no content description, and taps are handled by
        // the whole row.
        Box(
            modifier = Modifier
                .size(26.sdp)
                .shadow(2.sdp, CircleShape)
                .background(Color.White, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = null,
                modifier = Modifier.size(10.sdp),
                tint = Translator2Colors.labelPrimary,
            )
        }
    }
}

@Composable
private fun StyleAvatar(style: ChatStyle) {
    // The clip is applied last, so the image drawn inside is trimmed to the circle.
    Box(
        modifier = Modifier
            .size(38.sdp)
            .border(2.sdp, Color.White.copy(alpha = 0.4f), CircleShape)
            .background(Translator2Colors.backgroundPrimary, CircleShape)
            .clip(CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // Filling the height with ContentScale.Fit scales the image to the circle's height while
        // keeping its aspect ratio.
        Image(
            painter = painterResource(style.drawableRes),
            contentDescription = null,
            modifier = Modifier.fillMaxHeight(),
            contentScale = ContentScale.Fit,
        )
    }
}

@Composable
private fun ProgressBar(progress: Float) {
    // A value of 50 here means 50 percent corners, which gives pill-shaped ends at any width.
    val shape = RoundedCornerShape(50)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(7.sdp)
            .background(Color.White.copy(alpha = 0.4f), shape)
            .clip(shape),
        contentAlignment = Alignment.TopStart,
    ) {
        // The fill's width is a fraction of the track, so 0.2 covers a fifth of it. Sharing the
        // same shape makes the fill's rounded ends match the track.
        Box(
            modifier = Modifier
                .fillMaxWidth(progress)
                .fillMaxHeight()
                .background(Translator2Colors.accent600, shape),
        )
    }
}

@Preview
@Composable
private fun StyleProgressBlockPreview() {
    // The preview renders 2 of 10, which shows a bar one fifth full.
    StyleProgressBlock(
        style = ChatStyle.CLEVER,
        current = 2,
        total = 10,
        onClick = {},
        modifier = Modifier.padding(10.sdp),
    )
}
