/*
 * Draws a two-part pill toggle: TabSelector places two equal-width TabButtons inside a rounded,
 * tinted track and sets both selected flags from the single firstSelected boolean, so exactly one
 * button shows as selected. Each TabButton animates its background and text color between the two
 * states and passes clicks to the caller. The caller has to update firstSelected itself.
 */
package com.zalmelio.cat.translator.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.fontFamily
import com.zalmelio.cat.translator.ui.theme.AppColor
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

@Composable
fun TabSelector(
    modifier: Modifier = Modifier,
    firstSelected: Boolean,
    firstTabName: String,
    secondTabName: String,
    onClickFirst: () -> Unit,
    onClickSecond: () -> Unit
) {
    // A 50 percent corner radius turns the track and each button into full capsules at any height,
    // and passing one shape to both keeps their outlines matching.
    val shape = RoundedCornerShape(50)
    // The padding comes after background and clip, so a 3.sdp band of track color stays visible
    // around the buttons.
    Row(
        verticalAlignment = Alignment.Top,
        modifier = modifier
            .fillMaxWidth()
            .clip(shape = shape)
            .background(AppColor.FF_E0E2F1)
            .padding(3.sdp)
    ) {
        // Both buttons take weight(1f), so each gets half of the row's width.
        TabButton(
            modifier = Modifier.weight(1f),
            shape = shape,
            text = firstTabName,
            selected = firstSelected,
            onClick = onClickFirst,
        )
        // The second tab counts as selected whenever the first one is not.
        TabButton(
            modifier = Modifier.weight(1f),
            shape = shape,
            text = secondTabName,
            selected = !firstSelected,
            onClick = onClickSecond,
        )
    }
}

@Composable
fun TabButton(
    modifier: Modifier = Modifier,
    shape: RoundedCornerShape = RoundedCornerShape(50),
    text: String,
    selected: Boolean = false,
    onClick: () -> Unit
) {
    // The unselected background is the track color, so an unselected button blends into the track,
    // and a state change fades instead of jumping.
    val backgroundColor by animateColorAsState(
        if (selected) Color.White else AppColor.FF_E0E2F1
    )
    val textColor by animateColorAsState(
        if (selected) Color.Black else Color.Black.copy(alpha = 0.5f)
    )
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .height(27.sdp)
            .clip(shape = shape)
            .background(backgroundColor)
            .clickable(onClick = onClick),
    ) {
        val fontFamily = fontFamily(R.font.red_hat_display_medium)
        Text(
            text = text,
            color = textColor,
            fontSize = 10.ssp,
            fontFamily = fontFamily,
            lineHeight = 10.ssp,
        )
    }
}
