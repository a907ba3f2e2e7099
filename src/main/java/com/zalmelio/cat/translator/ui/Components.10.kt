package com.zalmelio.cat.translator.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.ui.theme.buttonBlue
import com.zalmelio.cat.translator.ui.theme.title
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Circular icon button whose container is either a solid color or, when brush is given, a gradient
 * drawn behind it. Sizes default to sdp units, so they scale with screen width.
 */
@Composable
fun CustomIconButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconId: Int,
    size: Dp = 32.sdp,
    iconSize: Dp = 16.sdp,
    contentColor: Color = buttonBlue,
    containerColor: Color = Color.White,
    brush: Brush? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    val buttonModifier =
        if (brush != null) {
            // The brush is painted as a circle under the button. The container is then made
            // transparent below so the gradient shows through.
            modifier
                .background(brush, CircleShape)
                .size(size)
        } else {
            modifier.size(size)
        }

    // Disabled colors match the enabled ones, so enabled = false only blocks clicks and does not
    // grey the button out.
    FilledIconButton(
        onClick = onClick,
        modifier = buttonModifier,
        enabled = enabled,
        colors = IconButtonDefaults.filledIconButtonColors(
            containerColor = if (brush == null) containerColor else Color.Transparent,
            contentColor = contentColor,
            disabledContainerColor = if (brush == null) containerColor else Color.Transparent,
            disabledContentColor = contentColor,
        ),
    ) {
        Icon(
            painter = painterResource(iconId),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
        )
    }
}

@Preview
@Composable
private fun CustomIconButtonPreview() {
    CustomIconButton(
        iconId = R.drawable.ic_settings,
        onClick = {}
    )
}

@Composable
fun AddButton(
    onClick: () -> Unit
) {
    // Larger circle with a smaller glyph than the defaults (43 and 10 sdp instead of 32 and 16).
    CustomIconButton(
        iconId = R.drawable.ic_plus,
        size = 43.sdp,
        iconSize = 10.sdp,
        onClick = onClick
    )
}

@Preview
@Composable
private fun AddButtonPreview() {
    AddButton {}
}

@Composable
fun SettingItem(
    @StringRes stringId: Int,
    onClick: () -> Unit
) {
    // The shaped background comes before clip, and clip comes before clickable, so the press
    // ripple stays inside the rounded corners. Padding is applied last, so the padded area is
    // tappable too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(14.sdp))
            .clip(RoundedCornerShape(14.sdp))
            .clickable { onClick() }
            .padding(horizontal = 19.sdp, vertical = 16.sdp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(stringId),
            color = title,
            fontSize = 13.ssp,
            fontFamily = FontFamily(Font(R.font.sf_pro_display_medium))
        )
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_arrow_right),
            contentDescription = "Arrow",
            modifier = Modifier.height(8.sdp),
            tint = buttonBlue
        )
    }
}

@Preview
@Composable
private fun SettingItemPreview() {
    SettingItem(R.string.terms) {}
}
