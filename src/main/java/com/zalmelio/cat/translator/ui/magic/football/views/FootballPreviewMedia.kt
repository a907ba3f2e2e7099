package com.zalmelio.cat.translator.ui.magic.football.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage
import com.zalmelio.cat.translator.ui.components.Video

/**
 * Preview that shows the URL with the shared `Video` player when its path ends in a known
 * video extension, and as a cropped AsyncImage otherwise.
 */
@Composable
fun FootballPreviewMedia(url: String, modifier: Modifier = Modifier) {
    if (isVideoUrl(url)) {
        Video(modifier = modifier, videoUrl = url)
    } else {
        AsyncImage(
            model = url,
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Crop,
        )
    }
}

private val videoExtensions = listOf(".mp4", ".mov", ".webm", ".mkv", ".m3u8", ".3gp")

fun isVideoUrl(url: String): Boolean {
    // Query and fragment are cut off and case folded before matching, so "clip.MP4?t=5" counts as
    // video, but an extension appearing only in the query does not.
    val cleaned = url.substringBefore('?').substringBefore('#').lowercase()
    return videoExtensions.any { cleaned.endsWith(it) }
}
