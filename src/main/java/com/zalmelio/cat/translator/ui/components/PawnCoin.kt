/*
 * Draws a pill-shaped button tinted with AppColor.Gold that lays out a PawnCoin, the count, a thin
 * vertical divider and the upgrade label in one row, and calls onClick when tapped anywhere on it.
 * The previews render PawnCoin alone and the button with a count of 110.
 */
package com.zalmelio.cat.translator.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.fontFamily
import com.zalmelio.cat.translator.ui.theme.AppColor

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

@Composable
fun PawnCoin() {
    ElevatedColumn(
        shape = CircleShape,
    ) {

    }
}

@Preview
@Composable
private fun PawnCoinPreview() {
    PawnCoin()
}

@Composable
fun PawnCoinButton(
    count: Int,
    onClick: () -> Unit
) {
    // A 50 percent corner radius on a row that is 32.sdp high gives fully rounded ends.
    val shape = RoundedCornerShape(50)
    // Clip comes first so the border, the background and the click ripple all stay inside the
    // pill; clickable sits before padding, so the padded area also responds to taps.
    Row(
        modifier = Modifier
            .height(32.sdp)
            .clip(shape)
            .border(1.sdp, AppColor.Gold, shape)
            .background(AppColor.Gold.copy(alpha = 0.5f))
            .clickable(onClick = onClick)
            .padding(horizontal = 13.sdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        PawnCoin()
        Spacer(modifier = Modifier.width(7.sdp))
        // The count is shown as a plain integer without grouping, so 1000 reads as 1000.
        Text(
            text = "$count",
            color = AppColor.FF_2D2D2D,
            fontSize = 13.ssp,
            fontFamily = fontFamily(R.font.red_hat_display_medium),
            lineHeight = 13.ssp
        )
        // Padding comes before width and height, so the divider is 1.sdp wide and 13.sdp tall with
        // 7.sdp on each side, and only that strip is filled; fillMaxHeight cannot stretch it past
        // the 13.sdp already fixed.
        Spacer(
            modifier = Modifier
                .padding(horizontal = 7.sdp)
                .width(1.sdp)
                .height(13.sdp)
                .fillMaxHeight()
                .background(AppColor.FF_2D2D2D)
        )
        Text(
            text = stringResource(R.string.upgrade),
            color = AppColor.FF_2D2D2D,
            fontSize = 13.ssp,
            fontFamily = fontFamily(R.font.red_hat_display_medium),
            lineHeight = 13.ssp
        )
    }
}

@Preview
@Composable
private fun PawnCoinButtonPreview() {
    PawnCoinButton(
        count = 110,
        onClick = {}
    )
}
