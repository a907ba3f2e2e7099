/*
 * Draws a full-width, pill-shaped purple button whose text element is the button itself, with the
 * caller's modifier applied first.
 */
package com.zalmelio.cat.translator.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.fontFamily
import com.zalmelio.cat.translator.ui.theme.AppColor
import ir.kaaveh.sdpcompose.ssp

@Composable
fun OnboardingButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    // clip comes before background and clickable, so both the fill and the touch ripple follow the
    // rounded shape. No padding is set, so the 45.ssp lineHeight gives a one-line label its
    // height.
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(50))
            .background(AppColor.FF_683CE4)
            .clickable(onClick = onClick),
        color = Color.White,
        fontSize = 18.ssp,
        fontFamily = fontFamily(R.font.sf_pro_display_medium),
        textAlign = TextAlign.Center,
        lineHeight = 45.ssp,
    )
}
