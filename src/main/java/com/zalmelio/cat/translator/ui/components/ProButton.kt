/*
 * Draws a pill-shaped clickable "pro" badge: a crown icon followed by the uppercased pro string,
 * both tinted Title_1, on the GoBrush background. Sizes use the sdp and ssp units from sdpcompose
 * rather than plain dp and sp. The caller supplies only the click action.
 */
package com.zalmelio.cat.translator.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.fontFamily
import com.zalmelio.cat.translator.ui.theme.GoBrush
import com.zalmelio.cat.translator.ui.theme.Title_1

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

@Composable
fun ProButton(onClick: () -> Unit) {
    // Modifier order matters here: clip comes before background and clickable, so both the brush
    // and the touch ripple are cut to the rounded shape. Padding comes last, so the padded edges
    // are tappable too. The 16.sdp corner radius is half the 32.sdp height, which gives the pill
    // fully round ends.
    Row(
        modifier = Modifier
            .height(32.sdp)
            .clip(RoundedCornerShape(16.sdp))
            .background(GoBrush)
            .clickable(onClick = onClick)
            .padding(horizontal = 13.sdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The description is null because the text beside the icon already carries the meaning.
        Icon(
            painter = painterResource(id = R.drawable.ic_crown),
            contentDescription = null,
            modifier = Modifier.size(19.sdp),
            tint = Title_1
        )
        Spacer(Modifier.width(5.sdp))
        // Kotlin's uppercase() ignores the device locale. A line height equal to the 11.ssp font
        // size keeps the text box tight inside the fixed 32.sdp row.
        Text(
            text = stringResource(id = R.string.pro).uppercase(),
            color = Title_1,
            fontSize = 11.ssp,
            fontFamily = fontFamily(R.font.red_hat_display_bold),
            letterSpacing = 0.5.sp,
            lineHeight = 11.ssp
        )
    }
}

/**
 * The preview passes a no-op click handler because only the appearance is inspected.
 */
@Preview
@Composable
private fun ProButtonPreview() {
    ProButton(onClick = {})
}
