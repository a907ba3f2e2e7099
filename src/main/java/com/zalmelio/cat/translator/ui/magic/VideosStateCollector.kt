package com.zalmelio.cat.translator.ui.magic

import androidx.compose.runtime.ProduceStateScope
import com.zalmelio.cat.translator.data.firestore.document.Video
import kotlinx.coroutines.flow.FlowCollector

/**
 * Writes each emitted video list into the produced state
 */
private class VideosStateCollector(
    private val scope: ProduceStateScope<List<Video>>
) : FlowCollector<List<Video>> {
    /**
     * Each emission replaces the whole list: the latest list wins, and earlier ones are not
     * merged.
     */
    override suspend fun emit(value: List<Video>) {
        scope.value = value
    }
}
