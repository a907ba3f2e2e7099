package com.zalronia.skarbsdk

import android.app.Activity
import com.zalronia.skarbsdk.model.SKBroker
import com.zalronia.skarbsdk.model.SKOfferPackage
import com.zalronia.skarbsdk.model.SKOfferings
import com.zalronia.skarbsdk.model.SKOneTimePurchase
import com.zalronia.skarbsdk.model.SKRefreshPolicy
import com.zalronia.skarbsdk.model.SKUserPurchaseInfo

interface SkarbApi {

    /**
     * This function initiates the purchase flow for a selected Offer Package.
     *
     * @param activity The current [Activity] instance from which the purchase flow is launched.
     * @param offerPackage Represents the offer package.
     * @param completion A callback that returns a [Result] object containing either a [SKUserPurchaseInfo] object if successful, or an Exception if unsuccessful.
     */
    fun purchasePackage(
        activity: Activity,
        offerPackage: SKOfferPackage,
        completion: (Result<SKUserPurchaseInfo>) -> Unit
    )

    /**
     * Sends GAID
     */
    fun sendGAID(id: String);

    /**
     * Retrieves the available offerings
     *
     * @param refreshPolicy The refresh policy.
     * @param completion A callback that returns a [Result] object containing either a [SKOfferings] object if successful, or an Exception if unsuccessful.
     */
    fun getOfferings(
        refreshPolicy: SKRefreshPolicy,
        completion: (Result<SKOfferings>) -> Unit
    )

    /**
     * Verifies a purchase
     * @param refreshPolicy The refresh policy.
     * @param completion A callback that returns a [Result] object containing either a [SKUserPurchaseInfo] object if successful, or an Exception if unsuccessful
     */
    fun verifyPurchase(
        refreshPolicy: SKRefreshPolicy,
        completion: (Result<SKUserPurchaseInfo>) -> Unit
    )

    /**
     * Retrieves the cached SKUserPurchaseInfo object if available, otherwise returns null
     */
    fun getCachedUserPurchaseInfoIfAvailable(): SKUserPurchaseInfo?

    /**
     * Sets the obfuscated profile ID.
     *
     * @param profileId The obfuscated profile ID to set.
     */
    fun setObfuscatedProfileId(profileId: String)

    /**
     * Observe updates to user purchase information. The given callback receives
     * the latest SKUserPurchaseInfo.
     * usage:
     * observeUserPurchaseInfoUpdates { userPurchaseInfo ->
     *     // Handle the updated user purchase information
     * }
     */
    fun observeUserPurchaseInfoUpdates(callback: SKUserPurchaseInfo.() -> Unit)

    /**
     * Observe unconsumed one-time purchases. The given callback receives the list of unconsumed
     * one-time purchases, which the app can then consume with the consumePurchase method.
     */
    fun observeUnconsumedOneTimePurchases(callback: List<SKOneTimePurchase>.() -> Unit)

    /**
     * Asynchronously retrieves a list of unconsumed one-time purchases.
     */
    fun getUnconsumedOneTimePurchases(completion: (Result<List<SKOneTimePurchase>>) -> Unit)

    /**
     * Sends features and brokerUserID under the given broker. Map values are typed Any, so the
     * compiler does not restrict what may be passed.
     */
    fun sendSource(broker: SKBroker, features: Map<String, Any>, brokerUserID: String?)

    /**
     * Returns the device identifier.
     */
    fun getDeviceId(): String

    /**
     * Fetches an integrity token for the given project number.
     */
    fun getIntegrityToken(projectNumber: Long, completion: (Result<String>) -> Unit)

    /**
     * Fetches the current region code.
     */
    fun getRegionCode(completion: (Result<String>) -> Unit)

    /**
     * The token identifies a purchase from observeUnconsumedOneTimePurchases or
     * getUnconsumedOneTimePurchases. With no callback, the caller gets no confirmation or error.
     */
    fun consumePurchase(purchaseToken: String)

    /**
     * Sends a test name and group.
     */
    fun sendTest(name: String, group: String)

    /**
     * Syncs current purchases with the Skarb SDK.
     */
    fun syncPurchases()
}
