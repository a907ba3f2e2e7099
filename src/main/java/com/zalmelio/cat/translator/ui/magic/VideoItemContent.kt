/*
 * Renders the library video at a list index as a card and defines the click handlers for library
 * videos and images. Each handler keeps its context and item and, when invoked, calls the share
 * extension with that item's url and id.
 */
package com.zalmelio.cat.translator.ui.magic

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.data.VideoPlaybackController
import com.zalmelio.cat.translator.data.firestore.document.Image
import com.zalmelio.cat.translator.data.firestore.document.Video
import com.zalmelio.cat.translator.ui.components.VideoCard

/**
 * Video item content of the library list
 */
private class VideoItemContent(
    private val items: List<Video>,
    private val videoPlaybackController: VideoPlaybackController,
    private val context: Context,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val video = items[index]
        // Built from the hash of the localized videos string, so every card gets the same id and
        // the id changes with locale; playback is decided per screen, not per video.
        val screenId = "library_${stringResource(R.string.videos).hashCode()}"
        // Remembering keyed on context and video recreates the handler only when either changes.
        VideoCard(
            videoUrl = video.url,
            playing = videoPlaybackController.shouldPlayVideo(screenId),
            onClick = remember(context, video) { VideoClickHandler(context, video) }
        )
    }
}

/**
 * Click handler for a library video
 */
internal class VideoClickHandler(
    private val context: Context,
    private val video: Video
) : () -> Unit {
    override fun invoke() {
        context.shareVideoFile(video.url, video.id)
    }
}

/**
 * Click handler for a library image
 */
internal class ImageClickHandler(
    private val context: Context,
    private val image: Image
) : () -> Unit {
    override fun invoke() {
        context.shareImageFile(image.url, image.id)
    }
}
