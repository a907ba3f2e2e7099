package com.zalmelio.cat.translator.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.ui.theme.Title as TitleColor
import com.zalmelio.cat.translator.ui.theme.WindowBackground
import ir.kaaveh.sdpcompose.ssp

@Composable
fun ScreenColumn(
    background: Color = WindowBackground,
    statusBarInset: Boolean = true,
    navigationBarInset: Boolean = true,
    content: @Composable ColumnScope.() -> Unit
) {
    // Background comes before the inset padding, so the color fills behind the status and
    // navigation bars while children are laid out inside them. Passing false for an inset lets
    // content run under that bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(background)
            .then(if (statusBarInset) Modifier.statusBarsPadding() else Modifier)
            .then(if (navigationBarInset) Modifier.navigationBarsPadding() else Modifier),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content
    )
}

@Composable
fun ScreenBox(
    background: Color = WindowBackground,
    statusBarInset: Boolean = true,
    navigationBarInset: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    // Same modifier chain as ScreenColumn, but children are stacked in BoxScope with no default
    // horizontal alignment.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(background)
            .then(if (statusBarInset) Modifier.statusBarsPadding() else Modifier)
            .then(if (navigationBarInset) Modifier.navigationBarsPadding() else Modifier),
        content = content
    )
}

@Composable
fun Title(
    modifier: Modifier = Modifier,
    @StringRes textRes: Int,
    fontSize: Int = 17,
    fontFamily: FontFamily = FontFamily(Font(R.font.red_hat_display_bold))
) {
    // The string resource is resolved during composition, so the text follows the current
    // configuration's strings.
    Title(modifier, stringResource(textRes), fontSize, fontFamily)
}

// fontSize is given in scalable sdp units
@Composable
fun Title(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: Int = 17,
    fontFamily: FontFamily = FontFamily(Font(R.font.red_hat_display_bold))
) {
    // Color and centered alignment are fixed here. Callers can vary only size, font and modifier.
    Text(
        text = text,
        modifier = modifier,
        color = TitleColor,
        fontSize = fontSize.ssp,
        fontFamily = fontFamily,
        textAlign = TextAlign.Center
    )
}

@Preview
@Composable
private fun TitlePreview() {
    Title(textRes = R.string.app_name)
}
