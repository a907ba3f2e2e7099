/*
 * Shows a spinner centered in all the space its parent allows, with a default size of 48 sdp.
 */
package com.zalmelio.cat.translator.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import ir.kaaveh.sdpcompose.sdp

@Composable
fun LoadingIndicator(size: Dp = 48.sdp) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // With no progress value given, the indicator spins indefinitely. A transparent track
        // leaves only the moving arc visible.
        CircularProgressIndicator(
            modifier = Modifier.size(size = size),
            color = Color(0xFF51B9FD),
            trackColor = Color.Transparent
        )
    }
}
