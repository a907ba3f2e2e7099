/*
 * Wraps opening an image's url as a no-argument callback, capturing the context and image when it
 * is constructed.
 */
package com.zalmelio.cat.translator.ui.magic

import android.content.Context

import com.zalmelio.cat.translator.data.firestore.document.Image
import com.zalmelio.cat.translator.openUrl

private class OpenImageUrl(
    private val context: Context,
    private val image: Image
) : () -> Unit {
    override fun invoke() {
        // Passes image.url unchanged to the openUrl extension on Context.
        context.openUrl(image.url)
    }
}
