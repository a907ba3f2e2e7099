/*
 * Builds a fresh auth header for each gateway request from the client id set at initialize, the
 * app's package name, the SDK agent fields and the current time.
 */
package com.zalronia.skarbsdk

import android.content.Context
import auth.AuthOuterClass
import auth.auth
import com.zalronia.skarbsdk.utils.toTimestamp

internal class SKAuthProvider(private val context: Context) {
    fun createAuth(): AuthOuterClass.Auth = auth {
        key = Config.clientId
        bundleId = context.packageName
        agentName = Config.AGENT_NAME
        agentVer = Config.SDK_VERSION
        timestamp = System.currentTimeMillis().toTimestamp()
    }
}
