/*
 * Draws caller content in a white Material 3 elevated card with rounded corners and low elevation,
 * both sized in sdp units.
 */
package com.zalmelio.cat.translator.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import ir.kaaveh.sdpcompose.sdp

@Composable
fun ElevatedColumn(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(size = 13.sdp),
    content: @Composable ColumnScope.() -> Unit,
) {
    // Only the container color is overridden, so other card colors keep the Material defaults. A
    // caller-supplied shape replaces the 13.sdp corner default.
    ElevatedCard(
        modifier = modifier,
        shape = shape,
        colors = CardDefaults.elevatedCardColors(
            containerColor = Color.White,
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.sdp),
        content = content
    )
}
