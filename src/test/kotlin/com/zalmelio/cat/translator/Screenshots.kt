/*
 * Renders an activity's decor view into an ARGB bitmap and writes it as a PNG under
 * target/screenshots, returning the written file.
 */
package com.zalmelio.cat.translator

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File

/** Draws the activity's window into target/screenshots/<name>.png (needs @GraphicsMode(NATIVE)). */
fun Activity.saveScreenshot(name: String): File {
    val view = window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    val file = File("target/screenshots/$name.png").absoluteFile
    // mkdirs creates target/screenshots on first use and leaves an existing folder as it is.
    file.parentFile.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}
