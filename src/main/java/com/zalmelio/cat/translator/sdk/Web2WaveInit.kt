/*
 * Initializes Web2Wave with an API key, falling back to Web2WaveConfig.API_KEY when none is given.
 */
package com.zalmelio.cat.translator.sdk

import android.app.Application

import unnamed.Web2Wave

class Web2WaveInit(
    private val apiKey: String = Web2WaveConfig.API_KEY
) : SDKInit {
    override fun initialize(app: Application) {
        Web2Wave.initWith(apiKey)
    }
}
