/*
 * Library grid items and sharing helpers. Image and video items hand their click handling to
 * handler objects that are remembered per item. The share functions download a file into the app
 * cache, reuse it on later shares, and open the system share sheet through a FileProvider URI.
 */
package com.zalmelio.cat.translator.ui.magic

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.core.content.FileProvider
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.data.VideoPlaybackController
import com.zalmelio.cat.translator.data.firestore.document.Image
import com.zalmelio.cat.translator.data.firestore.document.Video
import com.zalmelio.cat.translator.ui.components.ImageCard
import com.zalmelio.cat.translator.ui.components.VideoCard
import java.io.File
import java.net.URL
import kotlin.concurrent.thread

@Composable
fun LibraryImageItem(image: Image, context: Context) {
    ImageCard(
        imageUrl = image.url,
        onClick = remember(context, image) { ImageClickHandler(context, image) }
    )
}

@Composable
fun LibraryVideoItem(video: Video, controller: VideoPlaybackController, localContext: Context) {
    // The id comes from the hash of the localized "videos" string, so it changes with the locale.
    val screenId = "library_${stringResource(R.string.videos).hashCode()}"
    VideoCard(
        videoUrl = video.url,
        playing = controller.shouldPlayVideo(screenId),
        onClick = remember(localContext, video) { VideoClickHandler(localContext, video) }
    )
}

fun Context.shareVideoFile(url: String, id: String) = shareFile(url, "$id.mp4", "video/mp4")

fun Context.shareImageFile(url: String, id: String) = shareFile(url, "$id.jpg", "image/jpeg")

/** Downloads the file into the cache (once) and offers it to the share sheet. */
private fun Context.shareFile(url: String, fileName: String, mimeType: String) {
    // The download and the share run on a plain background thread; any failure is only printed,
    // and the user sees nothing.
    thread {
        runCatching {
            val file = File(cacheDir, fileName)
            // Files are named by id alone, so a second share of the same id skips the network,
            // even if the url differs.
            if (!file.exists()) {
                // Writing to a .part file and renaming it means an interrupted download never
                // leaves a file under the final name that would be reused.
                val part = File(cacheDir, "$fileName.part")
                URL(url).openStream().use { input -> part.outputStream().use { input.copyTo(it) } }
                part.renameTo(file)
            }
            // The authority must match a provider declared for this package, or getUriForFile
            // throws and the share fails.
            val uri = FileProvider.getUriForFile(this, "$packageName.provider", file)
            val send = Intent(Intent.ACTION_SEND).setType(mimeType)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // NEW_TASK lets the chooser start from a context that is not an Activity.
            startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }.onFailure { it.printStackTrace() }
    }
}
