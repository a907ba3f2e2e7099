/*
 * Shows a video in a fixed 176 by 99 sdp elevated tile that reports taps through onClick. The
 * playing flag goes straight to Video as shouldPlay, so the caller decides which card plays.
 */
package com.zalmelio.cat.translator.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.kaaveh.sdpcompose.sdp

@Composable
fun VideoCard(
    videoUrl: String,
    playing: Boolean,
    onClick: () -> Unit,
) {
    ElevatedColumn(modifier = Modifier
        .height(176.sdp)
        .width(99.sdp)
        .clickable(onClick = onClick)) {
        Video(
            modifier = Modifier.fillMaxSize(),
            videoUrl = videoUrl,
            shouldPlay = playing,
        )
    }
}
