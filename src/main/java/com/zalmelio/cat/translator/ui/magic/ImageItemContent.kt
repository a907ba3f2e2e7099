/*
 * Renders the image at a list index as a card whose click calls shareImageFile with that image's
 * url and id.
 */
package com.zalmelio.cat.translator.ui.magic

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zalmelio.cat.translator.data.firestore.document.Image
import com.zalmelio.cat.translator.ui.components.ImageCard

/**
 * Image item content of the library list
 */
private class ImageItemContent(
    private val items: List<Image>,
    private val context: Context,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val image = items[index]
        // Remembering the handler keyed on context and image keeps one instance across
        // recompositions until either key changes.
        ImageCard(
            imageUrl = image.url,
            onClick = remember(context, image) { ImageClickHandler(context, image) }
        )
    }
}
