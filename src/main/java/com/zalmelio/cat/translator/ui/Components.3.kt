package com.zalmelio.cat.translator.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.ui.theme.buttonBlue
import com.zalmelio.cat.translator.ui.theme.title_1
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

@Preview(showBackground = false)
@Composable
private fun CustomTextFieldPreview() {
    CustomTextField(
        onValueChange = {},
        placeholderText = "Name"
    ) {}
}

@Composable
/**
 * A Composable function that creates a title radio group.
 *
 * @param title The title of the radio group.
 */
fun TitleRadioGroup(title: Int) {
    Text(
        text = stringResource(id = title),
        color = title_1,
        fontSize = 11.ssp,
        fontFamily = FontFamily(Font(R.font.red_hat_display_medium)),
        textAlign = TextAlign.Center
    )
}

@Preview
@Composable
private fun TitleRadioGroupPreview() {
    TitleRadioGroup(title = R.string.app_name)
}

@Composable
/**
 * A customizable radio button Composable.
 *
 * @param checked Indicates whether the radio button is checked.
 * @param onCheckedChange Callback invoked when the checked state changes.
 */
fun CustomRadioButton(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    val size = 24.sdp
    val borderWidth = 2.sdp

    // Both states come to the same outer size, 25.6.sdp. Checked is 24 + 1.6 with no stroke, and
    // unchecked is 24 plus a 1.6 stroke, so toggling never changes the layout.
    val padding = if (checked) size + (borderWidth * 0.8f) else size
    val strokeWidth = if (checked) 0.sdp else (borderWidth * 0.8f)

    Box(
        modifier = Modifier
            .size(padding + strokeWidth)
            .clip(CircleShape)
            .clickable {
                // This reports the inverted state, so tapping a checked button reports false. The
                // caller decides whether to accept that.
                onCheckedChange(!checked)
            }
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Draw the circle
            val radius = (padding.toPx() / 2)

            drawCircle(
                color = buttonBlue,
                radius = radius,
                style = if (checked) Fill else Stroke(width = strokeWidth.toPx())
            )

            if (checked) {
                // The white dot is half the outer radius, 6.4.sdp when checked, and drawn centred
                // on the canvas.
                val radiusSmall = radius * 0.5f
                drawCircle(
                    color = Color.White,
                    radius = radiusSmall
                )
            }
        }
    }
}

@Preview
@Composable
private fun CustomRadioButtonPreview() {
    CustomRadioButton(
        checked = true,
        onCheckedChange = {}
    )
}
