/*
 * Draws one category entry as a CategorySection of its prompts and routes each prompt click by
 * kind. Prompts whose isFootball is true go to the football-team navigation, and all others go to
 * upload. Both receive the prompt's id.
 */
package com.zalmelio.cat.translator.ui.magic

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.zalmelio.cat.translator.data.VideoPlaybackController
import com.zalmelio.cat.translator.data.dao.CategoryWithPrompts
import com.zalmelio.cat.translator.data.firestore.document.isFootball

private class MagicScreenCategoryItemContent(
    private val items: List<CategoryWithPrompts>,
    private val navigateToFootballTeam: (String) -> Unit,
    private val navigateToUpload: (String) -> Unit,
    private val videoPlaybackController: VideoPlaybackController
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must be within items, or List.get throws IndexOutOfBoundsException.
        val category = items[index]
        // Categories without prompts are not shown.
        if (category.prompts.isNotEmpty()) {
            // A category with an empty prompt list still takes its list slot but emits no content.
            CategorySection(
                categoryWithPrompts = category,
                onPromptItemClick = { prompt ->
                    if (prompt.isFootball) {
                        // Only the id is passed on, not the whole prompt.
                        navigateToFootballTeam(prompt.id)
                    } else {
                        navigateToUpload(prompt.id)
                    }
                },
                videoController = videoPlaybackController
            )
        }
    }
}
