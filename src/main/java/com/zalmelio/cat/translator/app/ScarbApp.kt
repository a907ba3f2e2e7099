/*
 * Initialises SkarbSDK with a client ID and two null arguments once CatApplication's startup has
 * run.
 */
package com.zalmelio.cat.translator.app

import com.zalronia.skarbsdk.SkarbSDK

open class ScarbApp : CatApplication() {
    override fun onCreate() {
        super.onCreate()

        SkarbSDK.initialize(
            this,
            "YOUR_SKARB_CLIENT_ID",
            null,
            null
        )
    }
}
