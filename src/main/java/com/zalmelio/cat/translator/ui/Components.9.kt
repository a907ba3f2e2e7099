package com.zalmelio.cat.translator.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.ui.theme.ButtonBlue
import com.zalmelio.cat.translator.ui.theme.Red
import ir.kaaveh.sdpcompose.sdp

//region Top Toolbar with Icon Button on the left side
@Composable
fun TopToolbar(
    modifier: Modifier = Modifier,
    title: String? = null,
    @DrawableRes icon: Int? = null,
    iconSize: Dp = 10.sdp,
    iconColor: Color = ButtonBlue,
    onNavigationClick: () -> Unit = {},
    @DrawableRes actionIcon: Int? = null,
    actionIconSize: Dp = 16.sdp,
    actionIconColor: Color = Red,
    onActionClick: () -> Unit = {}
) {
    // The title and the icon row are stacked in one Box, so the title is centred on the full
    // toolbar width whatever icons are shown. The fixed sdp height keeps the bar the same size
    // with or without a title.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(45.sdp)
            .padding(horizontal = 13.sdp),
        contentAlignment = Alignment.Center
    ) {
        if (title != null)
            Title(
                title = title,
            )
        // Composed after the title, so the row is drawn above it. When both icons are present,
        // SpaceBetween puts navigation at the start and action at the end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Navigation
            if (icon != null) {
                CustomIconButton(
                    icon = icon,
                    iconSize = iconSize,
                    tint = iconColor,
                    onClick = onNavigationClick,
                )
            }
            // Action
            if (actionIcon != null)
                CustomIconButton(
                    icon = actionIcon,
                    iconSize = actionIconSize,
                    tint = actionIconColor,
                    onClick = onActionClick,
                )
        }
    }
}

/**
 * Preview shows the title with only a navigation icon.
 */
@Preview(showBackground = true)
@Composable
private fun TopToolbarPreview2() {
    TopToolbar(
        title = stringResource(R.string.settings),
        icon = R.drawable.ic_arrow_left_bold,
        onNavigationClick = {}
    )
}
//endregion
