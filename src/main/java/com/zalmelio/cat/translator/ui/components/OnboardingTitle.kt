/*
 * Shows an onboarding headline of at most two lines in AppColor.FF_FFF613 and the bold display
 * font, leaving only the text and alignment to the caller.
 */
package com.zalmelio.cat.translator.ui.components

import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.fontFamily
import com.zalmelio.cat.translator.ui.theme.AppColor

import ir.kaaveh.sdpcompose.ssp

@Composable
fun OnboardingTitle(
    text: String,
    textAlign: TextAlign = TextAlign.Unspecified
) {
    // Step-based auto size tries font sizes from 17.ssp to 34.ssp in 1.ssp steps and keeps the
    // largest that fits in two lines, while the 30.ssp line height stays fixed.
    BasicText(
        text = text,
        style = TextStyle(
            color = AppColor.FF_FFF613,
            fontSize = 34.ssp,
            fontFamily = fontFamily(R.font.red_hat_display_bold),
            textAlign = textAlign,
            lineHeight = 30.ssp
        ),
        maxLines = 2,
        autoSize = TextAutoSize.StepBased(
            minFontSize = 17.ssp,
            maxFontSize = 34.ssp,
            stepSize = 1.ssp
        )
    )
}
