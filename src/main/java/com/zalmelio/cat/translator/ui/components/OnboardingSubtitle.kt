/*
 * Shows white, bold, fixed-size subtitle text for onboarding screens.
 */
package com.zalmelio.cat.translator.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.fontFamily
import ir.kaaveh.sdpcompose.ssp

@Composable
fun OnboardingSubtitle(text: String, align: TextAlign? = null) {
    // A null align leaves textAlign unspecified, so Text uses the alignment from its default
    // style.
    Text(
        text = text,
        color = Color.White,
        fontSize = 16.ssp,
        fontFamily = fontFamily(R.font.red_hat_display_bold),
        textAlign = align,
        lineHeight = 18.ssp,
    )
}
