/*
 * Runs a block on the main thread, inline when already on it and otherwise posted to the main
 * looper's queue.
 */
package com.zalronia.skarbsdk.utils

import android.os.Handler
import android.os.Looper

fun mainThread(block: () -> Unit) {
    val mainLooper = Looper.getMainLooper()
    if (Looper.myLooper() == mainLooper) block()
    else {
        val handler = Handler(mainLooper)
        handler.post(block)
    }
}
