/*
 * Draws a tappable white card for choosing a chat style. It shows the selected style's round
 * avatar and its localized name, then a pill with three overlapping sample avatars and an arrow.
 * StyleBlock builds the card from SelectedStyleAvatar, the name text and StylesPreviewButton, and
 * StylesPreviewButton builds MiniAvatarsCluster from PREVIEW_STYLES. Nothing here holds state: the
 * caller supplies the selected style and one click callback for the whole card. Sizes use sdp and
 * ssp units.
 */
package com.zalmelio.cat.translator.ui2.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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

/**
 * Fixed set and order for the mini cluster, independent of the selected style, so the selected one
 * may or may not be among them.
 */
private val PREVIEW_STYLES = listOf(ChatStyle.PROFESSOR, ChatStyle.ROMANTIC, ChatStyle.POET)

@Composable
fun StyleBlock(
    selectedStyle: ChatStyle,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // One shape feeds shadow, background and clip so their corners line up; clipping before
    // clickable keeps the ripple inside the rounded corners, and padding comes last so the padded
    // area still responds to taps.
    val shape = RoundedCornerShape(19.sdp)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .shadow(elevation = 4.sdp, shape = shape)
            .background(Color.White, shape)
            .clip(shape)
            .clickable(onClick = onClick)
            .padding(10.sdp),
        horizontalArrangement = Arrangement.spacedBy(8.sdp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SelectedStyleAvatar(style = selectedStyle)

        Text(
            text = stringResource(selectedStyle.displayNameRes),
            modifier = Modifier.weight(1f),
            color = Translator2Colors.labelPrimary,
            fontSize = 12.ssp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
            letterSpacing = (-0.38).sp,
            lineHeight = 14.ssp,
        )

        StylesPreviewButton()
    }
}

@Composable
private fun SelectedStyleAvatar(style: ChatStyle) {
    Box(
        modifier = Modifier
            .size(38.sdp)
            .border(width = 2.sdp, color = Translator2Colors.accent400, shape = CircleShape)
            .background(Translator2Colors.accent100, CircleShape)
            .clip(CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // Filling the height with Fit scales the drawable to the circle's height while keeping its
        // aspect ratio, and the clip trims any overflow to the circle.
        Image(
            painter = painterResource(style.drawableRes),
            contentDescription = null,
            modifier = Modifier.fillMaxHeight(),
            contentScale = ContentScale.Fit,
        )
    }
}

@Composable
private fun StylesPreviewButton() {
    // A 19.sdp radius is half the 38.sdp height, so the ends are full semicircles.
    val shape = RoundedCornerShape(19.sdp)
    Row(
        modifier = Modifier
            .height(38.sdp)
            .background(Translator2Colors.accent600, shape)
            .padding(start = 8.sdp, end = 10.sdp),
        horizontalArrangement = Arrangement.spacedBy(3.sdp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The pill has no click handler of its own, so taps on it reach the card's clickable.
        MiniAvatarsCluster()

        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(10.sdp),
            tint = Color.White,
        )
    }
}

@Composable
private fun MiniAvatarsCluster() {
    // Negative spacing makes the mini avatars overlap
    Row(
        horizontalArrangement = Arrangement.spacedBy(-(7.sdp)),
        verticalAlignment = Alignment.Top,
    ) {
        PREVIEW_STYLES.forEach { style ->
            Box(
                modifier = Modifier
                    .size(22.sdp)
                    .border(width = 2.sdp, color = Translator2Colors.accent600, shape = CircleShape)
                    .background(Color.White, CircleShape)
                    .clip(CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(style.drawableRes),
                    contentDescription = null,
                    modifier = Modifier.fillMaxHeight(),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun StyleBlockPreview() {
    // The modifier's padding is applied before the card's shadow, so it acts as an outer margin
    // that leaves room for the shadow.
    StyleBlock(
        selectedStyle = ChatStyle.CLEVER,
        onClick = {},
        modifier = Modifier.padding(10.sdp),
    )
}
