/*
 * Renders one centered, full-width line made of the web-purchase question, a space and the sign-in
 * phrase. Only the sign-in phrase is recoloured to AppColor.FF_FFF613. The whole Text is
 * clickable, not just the highlighted phrase, and the caller's modifier is extended rather than
 * replaced.
 */
package com.zalmelio.cat.translator.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle

import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.fontFamily
import com.zalmelio.cat.translator.ui.theme.AppColor

import ir.kaaveh.sdpcompose.ssp

@Composable
fun PurchasedOnWebText(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Text(
        text = buildAnnotatedString {
            // stringResource can be called here because the text is built during composition of
            // this function.
            append(stringResource(id = R.string.purchased_on_web_question))
            append(" ")
            // The span overrides only the colour, so the size, font family and line height set on
            // Text apply to both parts.
            withStyle(
                style = SpanStyle(color = AppColor.FF_FFF613)
            ) {
                append(stringResource(id = R.string.sign_in))
            }
        },
        fontSize = 13.ssp,
        fontFamily = fontFamily(R.font.red_hat_display_medium),
        color = Color.White,
        textAlign = TextAlign.Center,
        lineHeight = 16.ssp,
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
    )
}
