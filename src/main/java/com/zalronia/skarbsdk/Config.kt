/*
 * Keeps SDK settings in one process-wide singleton, pairing fixed version and agent constants with
 * mutable flags and gateway settings.
 */
package com.zalronia.skarbsdk

import com.zalmelio.cat.translator.BuildConfig

internal object Config {
    const val SDK_VERSION = "2.2.6"
    const val AGENT_NAME = "SkarbSDK-Android"

    var isLoggingEnabled: Boolean = false
    var isObserverMode: Boolean = false
    var automaticCollectGAID: Boolean = true
    var clientId: String = ""
    /**
     * Gateway defaults come from build-time configuration values.
     */
    var gatewayHost: String = BuildConfig.GATEWAY_HOST
    var gatewayPort: Int = BuildConfig.GATEWAY_PORT
    var gatewayPlaintext: Boolean = BuildConfig.GATEWAY_PLAINTEXT
}
