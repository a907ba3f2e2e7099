package com.zalmelio.cat.translator.data

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Simple controller that manages video playback based on active row and scroll state.
 * Only one video plays at a time, and all videos stop while scrolling.
 */
class VideoPlaybackController {
    // Currently active row that should have its video playing
    internal var activeRowId by mutableStateOf<String?>(null)
    
    // Global scroll state - true when any scroll is in progress
    internal var isScrolling by mutableStateOf(false)
    
    /**
     * Called when a row becomes the active/centered row
     */
    fun setActiveRow(rowId: String) {
        // Writing the same id again is an equal value, so the state does not trigger
        // recomposition.
        activeRowId = rowId
    }
    
    /**
     * Returns true if the video for the given row should be playing
     */
    fun shouldPlayVideo(rowId: String): Boolean {
        // While activeRowId is null, no row plays. Any scroll pauses every row, including the
        // active one.
        return activeRowId == rowId && !isScrolling
    }
}
