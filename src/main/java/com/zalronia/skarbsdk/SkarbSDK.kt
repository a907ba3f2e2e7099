/*
 * Publishes one SkarbInstance behind a public object. initialize writes the settings into Config,
 * then builds and starts the instance. Every SkarbApi method forwards to that instance through
 * api. Any method called before initialize has finished throws IllegalStateException from the api
 * getter.
 */
package com.zalronia.skarbsdk

import android.app.Activity
import android.app.Application
import com.zalronia.skarbsdk.model.SKBroker
import com.zalronia.skarbsdk.model.SKOfferPackage
import com.zalronia.skarbsdk.model.SKOfferings
import com.zalronia.skarbsdk.model.SKOneTimePurchase
import com.zalronia.skarbsdk.model.SKRefreshPolicy
import com.zalronia.skarbsdk.model.SKUserPurchaseInfo

/**
 * The SDK's entry point. initialize runs once per process; a later call is ignored.
 */
object SkarbSDK : SkarbApi {
    /**
     * Volatile makes an instance published by initialize on one thread visible to API calls made
     * on other threads.
     */
    @Volatile
    private var instance: SkarbInstance? = null

    private val api: SkarbInstance
        get() = instance ?: throw IllegalStateException("SkarbSDK.initialize was not called")

    /**
     * Synchronized stops two concurrent initialize calls from both building an instance.
     */
    @Synchronized
    fun initialize(
        context: Application,
        clientId: String,
        isObservable: Boolean?,
        deviceId: String?,
        isLoggingEnabled: Boolean? = null,
    ) {
        // Later calls stop here, so their clientId, deviceId and flags are never applied.
        if (instance != null) return
        // Config is written before SkarbInstance is built, because the instance reads it during
        // construction and start, for example Config.clientId in createAuth and
        // Config.automaticCollectGAID.
        Config.clientId = clientId
        // A null flag counts as false.
        Config.isObserverMode = isObservable ?: false
        Config.isLoggingEnabled = isLoggingEnabled ?: false
        // instance is assigned only after start returns, so an API call from another thread while
        // start is running still throws.
        instance = SkarbInstance(context, deviceId).also { it.start() }
    }

    override fun purchasePackage(activity: Activity, offerPackage: SKOfferPackage, completion: (Result<SKUserPurchaseInfo>) -> Unit) =
        api.purchasePackage(activity, offerPackage, completion)
    override fun sendGAID(id: String) = api.sendGAID(id)
    override fun getOfferings(refreshPolicy: SKRefreshPolicy, completion: (Result<SKOfferings>) -> Unit) = api.getOfferings(refreshPolicy, completion)
    override fun verifyPurchase(refreshPolicy: SKRefreshPolicy, completion: (Result<SKUserPurchaseInfo>) -> Unit) = api.verifyPurchase(refreshPolicy, completion)
    override fun getCachedUserPurchaseInfoIfAvailable() = api.getCachedUserPurchaseInfoIfAvailable()
    override fun setObfuscatedProfileId(profileId: String) = api.setObfuscatedProfileId(profileId)
    override fun observeUserPurchaseInfoUpdates(callback: SKUserPurchaseInfo.() -> Unit) = api.observeUserPurchaseInfoUpdates(callback)
    override fun observeUnconsumedOneTimePurchases(callback: List<SKOneTimePurchase>.() -> Unit) = api.observeUnconsumedOneTimePurchases(callback)
    override fun getUnconsumedOneTimePurchases(completion: (Result<List<SKOneTimePurchase>>) -> Unit) = api.getUnconsumedOneTimePurchases(completion)
    override fun sendSource(broker: SKBroker, features: Map<String, Any>, brokerUserID: String?) = api.sendSource(broker, features, brokerUserID)
    override fun getDeviceId() = api.getDeviceId()
    override fun getIntegrityToken(projectNumber: Long, completion: (Result<String>) -> Unit) = api.getIntegrityToken(projectNumber, completion)
    override fun getRegionCode(completion: (Result<String>) -> Unit) = api.getRegionCode(completion)
    override fun consumePurchase(purchaseToken: String) = api.consumePurchase(purchaseToken)
    override fun sendTest(name: String, group: String) = api.sendTest(name, group)
    override fun syncPurchases() = api.syncPurchases()
}
