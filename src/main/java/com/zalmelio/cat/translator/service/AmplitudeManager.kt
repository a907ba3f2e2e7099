/*
 * Creates one Amplitude analytics client once a config has arrived and, unless that config targets
 * all users, a web user has been identified. setConfig and onWebUserIdentified may arrive in
 * either order; each stores its input and retries initialization. instance() returns null until
 * the client exists.
 */
package com.zalmelio.cat.translator.service

import android.content.Context
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.android.autocaptureOptions
import com.amplitude.core.events.Identify
import com.zalmelio.cat.translator.ui.adapty.model.AmplitudeConfig

class AmplitudeManager(
    private val context: Context,
    private val apiKey: String,
) {
    private var amplitude: Amplitude? = null
    private var webUserId: String? = null
    private var webUserEmail: String? = null
    private var amplitudeConfig: AmplitudeConfig? = null

    fun instance(): Amplitude? = amplitude

    fun setConfig(config: AmplitudeConfig) {
        this.amplitudeConfig = config
        tryInit()
    }

    fun onWebUserIdentified(userId: String, email: String?) {
        this.webUserId = userId
        this.webUserEmail = email
        tryInit()
    }

    private fun tryInit() {
        // Initialization happens once, so a later identity change does not re-identify the user.
        if (amplitude != null) return
        val config = amplitudeConfig ?: return

        when {
            // all_users takes priority and initializes without an email, even when a web user is
            // known.
            config.all_users -> initInstance(email = null)
            config.web_users && webUserId != null -> initInstance(email = webUserEmail)
        }
    }

    private fun initInstance(email: String?) {
        val cfg = Configuration(
            apiKey = apiKey,
            context = context,
            flushQueueSize = 20,
            flushIntervalMillis = 50000,
            autocapture = autocaptureOptions {
                +sessions
                +appLifecycles
            },
        )
        amplitude = Amplitude(cfg)

        // Identify is sent only for a non-empty email, so the all_users path never sends one.
        if (!email.isNullOrEmpty()) {
            amplitude?.identify(Identify().set("email", email))
        }
    }
}
