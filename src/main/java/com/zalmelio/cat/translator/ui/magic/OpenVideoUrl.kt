/*
 * Wraps opening a video's url as a no-argument callback, capturing the context and video when it
 * is constructed.
 */
package com.zalmelio.cat.translator.ui.magic

import android.content.Context

import com.zalmelio.cat.translator.data.firestore.document.Video
import com.zalmelio.cat.translator.openUrl

private class OpenVideoUrl(
    private val context: Context,
    private val video: Video
) : () -> Unit {
    override fun invoke() {
        // Passes video.url unchanged to the openUrl extension on Context.
        context.openUrl(video.url)
    }
}
