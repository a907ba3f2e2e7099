/*
 * Renders a half-transparent row of two equal-width text links for onboarding screens: a short
 * terms label and a short privacy label. Tapping a label opens its SettingsUrl address through the
 * context's openUrl extension. The public composable builds the row, and the private helper styles
 * each label and attaches its click handler.
 */
package com.zalmelio.cat.translator.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.fontFamily
import com.zalmelio.cat.translator.openUrl
import com.zalmelio.cat.translator.ui.settings.SettingsUrl
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

@Composable
fun OnboardingBottomTexts(modifier: Modifier = Modifier) {
    // The context is read here during composition because the onClick lambdas run later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current

    // navigationBarsPadding keeps the links above the system navigation bar. The fixed 220.sdp
    // width is split by the weight(1f) on each child, so each label gets 110.sdp whatever its text
    // length. The alpha dims both labels together.
    Row(
        modifier = modifier
            .navigationBarsPadding()
            .width(220.sdp)
            .alpha(0.5f),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        OnboardingBottomText(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.terms_short),
            onClick = { context.openUrl(SettingsUrl.TERMS.url) },
        )

        OnboardingBottomText(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.privacy_short),
            onClick = { context.openUrl(SettingsUrl.PRIVACY.url) },
        )
    }
}

@Composable
private fun OnboardingBottomText(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit,
) {
    // Padding comes before clickable, so the 6.sdp vertical padding stays outside the tappable
    // area. Setting lineHeight equal to fontSize keeps wrapped labels tight.
    Text(
        text = text,
        modifier = modifier
            .padding(vertical = 6.sdp)
            .clickable(onClick = onClick),
        color = Color.White,
        fontSize = 10.ssp,
        fontFamily = fontFamily(R.font.red_hat_display),
        textAlign = TextAlign.Center,
        lineHeight = 10.ssp,
    )
}
