/*
 * Writes SDK messages to Logcat at error, warning or debug level, but only while
 * Config.isLoggingEnabled is true. The tag is rebuilt on each call so that it names the current
 * thread.
 */
package com.zalronia.skarbsdk.utils

import android.util.Log

import com.zalronia.skarbsdk.Config

internal object SKLogger {

    private val tag: String
        get() = "[SkarbSDK-2.2.6][${Thread.currentThread().name}]"

    private val isEnabled: Boolean
        get() = Config.isLoggingEnabled

    fun logError(
        message: String,
        error: Throwable? = null,
        features: Map<String, Any>? = null
    ) {
        if (!isEnabled) return
        // The throwable's stack trace is logged only when one is given.
        if (null != error) Log.e(tag, message, error)
        else Log.e(tag, message)
    }

    fun logWarn(message: String, features: Map<String, Any>? = null) {
        if (!isEnabled) return
        Log.w(tag, message)
    }

    fun log(message: String) {
        if (!isEnabled) return
        Log.d(tag, message)
    }
}
