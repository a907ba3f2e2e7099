package com.zalronia.skarbsdk

/**
 * Settings shared by the whole process. These vars are plain fields with no synchronization.
 */
internal object Config {
    const val SDK_VERSION = "2.2.6"
    const val AGENT_NAME = "SkarbSDK-Android"

    var isLoggingEnabled: Boolean = false
    var isObserverMode: Boolean = false
    var automaticCollectGAID: Boolean = true
    var clientId: String = ""
}
