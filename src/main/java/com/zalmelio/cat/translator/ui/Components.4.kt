package com.zalmelio.cat.translator.ui

import androidx.annotation.StringRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.ui.theme.ButtonBlue
import com.zalmelio.cat.translator.ui.theme.PrimaryBrush
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

@Composable
@Preview(showBackground = false)
private fun CustomCheckBoxPreview() {
    CustomCheckBox(checked = true, onCheckedChange = {})
}

@Composable
fun CustomCheckBox(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // Use dp for the check box size
    val size = if (!checked) 24.sdp else 24.sdp + 2.sdp * 0.8f
    // Use dp for the border radius
    val cornerRadius = 10.sdp
    // Use dp for the drawable size
    val drawableSize = 12.sdp
    // Use dp for the border width
    val borderWidth = if (!checked) 2.sdp * 0.8f else 0.sdp

    // When checked, the box is filled. When unchecked, only the border is drawn.
    val boxModifier = if (checked)
        Modifier
            .size(size + borderWidth)
            .background(color = ButtonBlue, shape = RoundedCornerShape(cornerRadius))
    else
        Modifier
            .size(size + borderWidth)
            .border(borderWidth, ButtonBlue, RoundedCornerShape(cornerRadius))

    Box(
        modifier = boxModifier,
    ) {
        IconToggleButton(
            checked = checked,
            onCheckedChange = { onCheckedChange(!checked) },
            modifier = Modifier.fillMaxSize()
        ) {
            // Unchecked draws no icon, only the border.
            if (checked) {
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_check),
                    contentDescription = null,
                    modifier = Modifier.size(drawableSize),
                    tint = Color.White
                )
            }
        }
    }
}

@Preview()
@Composable
private fun ButtonGradientPreview() {
    ButtonGradient(stringRes = R.string.cont, onClick = {})
}

@Composable
fun ButtonGradient(
    modifier: Modifier = Modifier,
    @StringRes stringRes: Int,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // This animates between full and half opacity whenever `enabled` changes.
    val alpha by animateFloatAsState(targetValue = if (enabled) 1f else 0.5f)
    // Use dp for the button height
    val height = 48.sdp
    // Use dp for the border radius
    val cornerRadius = 16.sdp
    // Use sp for the text size
    val textSize = 15.ssp
    Button(
        onClick = onClick,
        modifier = modifier
            .alpha(alpha)
            .fillMaxWidth()
            .height(height)
            .background(brush = PrimaryBrush, shape = RoundedCornerShape(cornerRadius)),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = Color.White,
            disabledContentColor = Color.White
        ),
    ) {
        Text(
            text = stringResource(stringRes),
            fontSize = textSize,
            fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
            textAlign = TextAlign.Center
        )
    }
}
