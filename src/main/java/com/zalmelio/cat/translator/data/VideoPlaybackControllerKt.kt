@file:JvmName("VideoPlaybackControllerKt")

package com.zalmelio.cat.translator.data

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
fun rememberVideoPlaybackController(): VideoPlaybackController {
    // remember keeps one controller across recompositions, so the active row and scroll flag
    // persist.
    return remember { VideoPlaybackController() }
}

/**
 * Tracks scroll state for a LazyListState and notifies the controller
 */
@Composable
fun LazyListState.TrackScrollState(
    rowId: String,
    controller: VideoPlaybackController,
    onScrollStateChanged: (Boolean) -> Unit = {}
) {
    // Keyed on the list state, so collection restarts only when a different LazyListState is
    // passed.
    LaunchedEffect(this) {
        var wasScrolling = false
        snapshotFlow { this@TrackScrollState.isScrollInProgress }
            .distinctUntilChanged()
            .collect { inProgress ->
                controller.isScrolling = inProgress
                onScrollStateChanged(inProgress)
                // When this list stops scrolling, its row becomes active. The list that stopped
                // scrolling last takes playback; a list that only comes into view takes it only
                // while no row has it.
                if (!inProgress && (wasScrolling || controller.activeRowId == null)) {
                    controller.setActiveRow(rowId)
                }
                wasScrolling = inProgress
            }
    }
}
