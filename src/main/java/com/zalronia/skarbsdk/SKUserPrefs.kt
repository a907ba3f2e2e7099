/*
 * Keeps install-wide values in a private SharedPreferences file; each value is read or created
 * once, when the object is built.
 */
package com.zalronia.skarbsdk

import android.content.Context
import java.util.UUID

/**
 * The install's identity: a device id given at initialize, else one generated once and kept.
 */
internal class SKUserPrefs(context: Context, deviceId: String?) {
    private val prefs = context.getSharedPreferences("skarbsdk_user", Context.MODE_PRIVATE)

    /**
     * A deviceId passed in wins and is not stored. Otherwise the stored id is used, or else a new
     * random UUID, which is saved with the asynchronous apply.
     */
    val deviceId: String = deviceId ?: prefs.getString(KEY_DEVICE_ID, null)
        ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY_DEVICE_ID, it).apply() }

    /**
     * A stored 0 means unset. The first construction records the current time, and later runs
     * reuse it.
     */
    val sdkInitDate: Long = prefs.getLong(KEY_INIT_DATE, 0L).takeIf { it > 0 }
        ?: System.currentTimeMillis().also { prefs.edit().putLong(KEY_INIT_DATE, it).apply() }

    var isInstallSent: Boolean
        get() = prefs.getBoolean(KEY_INSTALL_SENT, false)
        set(value) = prefs.edit().putBoolean(KEY_INSTALL_SENT, value).apply()

    private companion object {
        const val KEY_DEVICE_ID = "device_id"
        const val KEY_INIT_DATE = "sdk_init_date"
        const val KEY_INSTALL_SENT = "install_sent"
    }
}
