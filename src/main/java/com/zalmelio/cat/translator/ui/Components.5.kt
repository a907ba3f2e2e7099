package com.zalmelio.cat.translator.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.animateBrushAsState
import com.zalmelio.cat.translator.ui.theme.Title_2
import com.zalmelio.cat.translator.ui.theme.primaryBrush
import com.zalmelio.cat.translator.ui.theme.primaryBrush1
import com.zalmelio.cat.translator.ui.theme.primaryBrush2

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * RoundedCornerShape(50) is 50 percent of the size, giving a pill shape at any height. The
 * transparent container lets the brush behind the button show.
 */
@Composable
fun ButtonGradientSmall(
    modifier: Modifier = Modifier,
    @StringRes labelRes: Int,
    color: Color = Color.White,
    brush: Brush = primaryBrush,
    onClick: () -> Unit,
) =
    Button(
        onClick = onClick,
        modifier = modifier
            .height(37.sdp)
            .background(brush = brush, shape = RoundedCornerShape(50)),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = color
        ),
        contentPadding = PaddingValues(horizontal = 38.sdp)
    ) {
        Text(
            text = stringResource(id = labelRes),
            fontSize = 11.ssp,
            fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
            textAlign = TextAlign.Center
        )
    }

@Preview
@Composable
private fun ButtonGradientSmallPreview() {
    ButtonGradientSmall(
        labelRes = R.string.save,
        onClick = {}
    )
}

@Composable
fun SelectableButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int, @StringRes labelRes: Int, selected: Boolean = true,
    onClick: () -> Unit,
) {
    // Label and icon colour fade between white and Title_2 over 1000 ms instead of switching at
    // once when selected changes.
    val color = animateColorAsState(
        targetValue = if (selected) Color.White else Title_2,
        animationSpec = tween(
            durationMillis = 1000
        )
    )
    // When not selected both stops are white, so the fill reads as plain white rather than a
    // gradient.
    val brush = listOf(
        if (selected) primaryBrush1 else Color.White,
        if (selected) primaryBrush2 else Color.White
    ).animateBrushAsState()

    // The container is transparent so the brush drawn by background() shows through. Without it
    // the default container colour would paint over the gradient.
    Button(
        onClick = onClick,
        modifier = modifier
            .height(37.sdp)
            .background(brush = brush, shape = RoundedCornerShape(10.sdp)),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = color.value
        )
    ) {
        // Null description marks the icon as decorative; the label text next to it carries the
        // meaning.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(16.sdp)
        )
        Spacer(modifier = Modifier.width(5.sdp))
        Text(
            text = stringResource(id = labelRes),
            fontSize = 13.ssp,
            fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
            textAlign = TextAlign.Center
        )
    }
}

@Preview
@Composable
private fun SelectableButtonPreview() {
    // selected is left at its default of true, so the preview shows the selected look.
    SelectableButton(
        iconRes = R.drawable.ic_male,
        labelRes = R.string.male,
        onClick = {}
    )
}
