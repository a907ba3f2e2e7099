/*
 * Turns SDK events (install, attribution, A/B test, advertising id, region and purchase) into
 * gateway requests. Each request carries a fresh auth header from SKAuthProvider and the install's
 * device id from SKUserPrefs. Every public method hands a suspend block to send, which launches it
 * on the injected scope and returns at once. The caller therefore never waits and gets no result
 * back. Success or failure shows only in the SDK log.
 */
package com.zalronia.skarbsdk

import android.content.Context
import android.os.Build
import com.google.protobuf.ByteString
import com.zalronia.skarbsdk.model.SKBroker
import com.zalronia.skarbsdk.model.SKCommandType
import com.zalronia.skarbsdk.purchases.SKStoreTransaction
import com.zalronia.skarbsdk.utils.SKLogger
import com.zalronia.skarbsdk.utils.appVersionName
import com.zalronia.skarbsdk.utils.deviceSizeGroup
import com.zalronia.skarbsdk.utils.getAndroidUserId
import com.zalronia.skarbsdk.utils.languageWithRegion
import com.zalronia.skarbsdk.utils.toTimestamp
import gatewayapi.GatewayGrpcKt
import gatewayapi.attribRequest
import gatewayapi.deviceRequest
import gatewayapi.gAIDRequest
import gatewayapi.purchaseRequest
import gatewayapi.regionRequest
import gatewayapi.testRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Sends each SKCommandType to its gateway call, in order, on the SDK's logic scope; a failed
 * command is logged.
 */
internal class SKCommandsService(
    private val context: Context,
    private val scope: CoroutineScope,
    private val serverApi: GatewayGrpcKt.GatewayCoroutineStub,
    private val authProvider: SKAuthProvider,
    private val userPrefs: SKUserPrefs,
) {
    fun sendInstallCommand() = send(SKCommandType.Install) {
        if (userPrefs.isInstallSent) return@send
        serverApi.setDevice(deviceRequest {
            auth = authProvider.createAuth()
            installId = userPrefs.deviceId
            bundleVer = context.appVersionName.orEmpty()
            locale = context.languageWithRegion
            deviceManufacturer = Build.MANUFACTURER
            deviceModel = Build.MODEL
            deviceSize = context.deviceSizeGroup
            osVer = Build.VERSION.RELEASE
            sdkInitDate = userPrefs.sdkInitDate.toTimestamp()
            androidId = context.getAndroidUserId().orEmpty()
        })
        userPrefs.isInstallSent = true
    }

    /**
     * Each call sends a new attribution request; repeated calls are not merged or skipped.
     */
    fun sendSourceCommand(broker: SKBroker, features: Map<String, Any>, brokerUserId: String?) = send(SKCommandType.Source) {
        serverApi.setAttribution(attribRequest {
            auth = authProvider.createAuth()
            installId = userPrefs.deviceId
            this.broker = broker.name
            // The features map is serialized by org.json into JSON text and sent as UTF-8 bytes;
            // for example, mapOf("a" to 1) becomes {"a":1}.
            payload = ByteString.copyFromUtf8(JSONObject(features).toString())
            // Protobuf string fields cannot take null, so a missing broker user id is sent as an
            // empty string.
            this.brokerUserId = brokerUserId.orEmpty()
        })
    }

    fun sendTestCommand(name: String, group: String) = send(SKCommandType.Test) {
        serverApi.setTest(testRequest {
            auth = authProvider.createAuth()
            installId = userPrefs.deviceId
            this.name = name
            this.group = group
        })
    }

    fun sendGaidCommand(gaid: String) = send(SKCommandType.Gaid) {
        serverApi.setGAID(gAIDRequest {
            auth = authProvider.createAuth()
            installId = userPrefs.deviceId
            this.gaid = gaid
        })
    }

    fun sendRegionCommand(regionCode: String) = send(SKCommandType.Region) {
        serverApi.setRegion(regionRequest {
            auth = authProvider.createAuth()
            installId = userPrefs.deviceId
            this.regionCode = regionCode
        })
    }

    fun sendPurchaseCommand(transaction: SKStoreTransaction) = send(SKCommandType.Purchase) {
        serverApi.setPurchase(purchaseRequest {
            auth = authProvider.createAuth()
            installId = userPrefs.deviceId
            purchaseToken = transaction.purchaseToken
            // toTimestamp treats purchaseTime as epoch milliseconds.
            purchaseDate = transaction.purchaseTime.toTimestamp()
            // All product ids of the transaction go into the repeated field, in the order the
            // transaction lists them.
            productIds.addAll(transaction.products)
        })
    }

    /**
     * Runs one command as its own coroutine. Commands launched one after another are not awaited
     * in sequence, so the scope's dispatcher decides how they overlap.
     */
    private fun send(type: SKCommandType, command: suspend () -> Unit) {
        scope.launch {
            try {
                command()
                SKLogger.log("Command $type sent")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                SKLogger.logError("Command $type failed", e)
            }
        }
    }
}
