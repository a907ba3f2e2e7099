/*
 * Shows an "update available" screen. A rounded banner image has a headline and a cat illustration
 * laid over it. Below it sit a description paragraph and a gradient button that calls
 * openAppPageInGooglePlay on the current context. Everything is placed inside ScreenColumn, and a
 * weighted spacer pushes the button toward the bottom.
 */
package com.zalmelio.cat.translator.ui.update

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.fontFamily
import com.zalmelio.cat.translator.openAppPageInGooglePlay
import com.zalmelio.cat.translator.ui.ButtonGradient
import com.zalmelio.cat.translator.ui.ScreenColumn
import com.zalmelio.cat.translator.ui.theme.AppColor
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

@Composable
fun UpdateScreen() {
    // The context is read during composition so that the button's click lambda can use it later.
    val context = LocalContext.current
    ScreenColumn {
        Spacer(Modifier.height(10.sdp))
        // Padding comes before clip, so the 16.sdp rounded corners cut the banner area already
        // inset 13.sdp on each side.
        Box(
            modifier = Modifier.padding(horizontal = 13.sdp).clip(RoundedCornerShape(16.sdp)),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(R.drawable.img_update_banner),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
            )
            // The Box draws this row after the image, so it lies on top of the banner, centred by
            // the Box's alignment.
            Row(
                modifier = Modifier.padding(horizontal = 13.sdp).fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the headline only the width the 109.sdp illustration leaves, so
                // long text wraps instead of pushing the image out.
                Text(
                    text = stringResource(R.string.update_available),
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    fontSize = 22.ssp,
                    fontFamily = fontFamily(R.font.red_hat_display_bold),
                    lineHeight = 22.ssp,
                )
                Image(
                    painter = painterResource(R.drawable.ic_cat_with_crown),
                    contentDescription = null,
                    modifier = Modifier.width(109.sdp),
                )
            }
        }
        Spacer(Modifier.height(13.sdp))
        Text(
            text = stringResource(R.string.update_description),
            modifier = Modifier.padding(horizontal = 13.sdp),
            color = AppColor.A66_1E1B22,
            fontSize = 11.ssp,
            fontFamily = fontFamily(R.font.red_hat_display),
            lineHeight = 11.ssp,
        )
        // The weighted spacer takes up the leftover column height, which keeps the button low with
        // a 13.sdp gap below it.
        Spacer(Modifier.weight(1f))
        ButtonGradient(
            Modifier.padding(horizontal = 24.sdp),
            R.string.update,
        ) { context.openAppPageInGooglePlay() }
        Spacer(Modifier.height(13.sdp))
    }
}

/**
 * The preview renders the real screen, which needs no arguments.
 */
@Preview
@Composable
private fun UpdateScreenPreview() {
    UpdateScreen()
}
