/*
 * Initializes SkarbSDK with the client ID, passing true and two nulls as fixed arguments.
 */
package com.zalmelio.cat.translator.sdk

import android.app.Application

import com.zalronia.skarbsdk.SkarbSDK

class SkarbInit(private val clientId: String) : SDKInit {
    override fun initialize(app: Application) {
        SkarbSDK.initialize(app, clientId, true, null, null)
    }

}
