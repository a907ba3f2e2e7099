/*
 * Renders one prompt of a category row: the prompt at the given index is looked up in items and
 * drawn by PromptItem, and a click hands that same prompt to onPromptClick.
 */
package com.zalmelio.cat.translator.ui.magic

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.zalmelio.cat.translator.data.VideoPlaybackController
import com.zalmelio.cat.translator.data.firestore.document.Prompt

/**
 * Every PromptItem built by one instance gets the same rowId as categoryKey and shares one video
 * controller.
 */
private class CategorySectionItemContent(
    private val items: List<Prompt>,
    private val onPromptClick: (Prompt) -> Unit,
    private val videoPlaybackController: VideoPlaybackController,
    private val rowId: String
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie in 0 until items.size, or List.get throws IndexOutOfBoundsException.
        val prompt = items[index]
        PromptItem(
            prompt = prompt,
            onClick = { onPromptClick(prompt) },
            videoController = videoPlaybackController,
            categoryKey = rowId,
        )
    }
}
