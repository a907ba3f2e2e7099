/*
 * Draws a pill-shaped settings button as a row holding a settings icon and an optional text label,
 * with a faint outline, and calls onClick when tapped. Sizes use sdp and ssp units so they scale
 * with screen size.
 */
package com.zalmelio.cat.translator.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.fontFamily
import com.zalmelio.cat.translator.ui.theme.AppColor
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

@Composable
fun SettingsButton(
    hideLabel: Boolean = false,
    onClick: () -> Unit
) {
    // A 50 percent radius on a 32.sdp-high row gives 16.sdp corners, so the ends are fully round;
    // clip and border share it so the outline and the tap area match.
    val shape = RoundedCornerShape(50)

    val border = 1.sdp

    // Because clip comes before clickable, the ripple stays inside the pill, and because padding
    // comes after it, the padded edges still take taps.
    Row(
        modifier = Modifier
            .height(32.sdp)
            .clip(shape)
            .border(border, color = Color(0x30B2C8F8), shape )
            .clickable(onClick = onClick)
            .padding(horizontal = 13.sdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,


        ) {

        Image(
            painter = painterResource(R.drawable.ic_settings),
            contentDescription = null,
            modifier = Modifier.size(19.sdp)
        )

        // The label is shown only when not hidden
        if (!hideLabel) {
            // Without the label, the spacer is also skipped, so the icon has no trailing gap.
            Spacer(Modifier.width(7.sdp))

            // A line height equal to the font size keeps the text box tight, so it centers cleanly
            // in the row.
            Text(
                text = stringResource(R.string.settings),
                color = AppColor.FF_2D2D2D.copy(alpha = 0.7f),
                fontSize = 13.ssp,
                fontFamily = fontFamily(R.font.sf_pro_display_medium),
                lineHeight = 13.ssp
            )
        }
    }
}

@Preview
@Composable
private fun SettingsButtonPreview() {
    // This uses the default hideLabel of false, so both the icon and the label appear.
    SettingsButton(onClick = {})
}
