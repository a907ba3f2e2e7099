/*
 * Runs one Google Play purchase at a time and reports its outcome once through a callback.
 * purchase() stores the params, callback and a weak activity reference, then asks the connector to
 * connect. onConnected() queries product details, builds the flow params, registers this manager
 * as the result interceptor and launches the billing flow on the main thread. The connector then
 * asks isResultOfPurchaseFlow() whether an update belongs to this flow and passes it to
 * onPurchaseFlowResult(). Every ending path calls reset(), which disconnects and clears the shared
 * state, so a later purchase starts fresh.
 */
package com.zalronia.skarbsdk.purchases

import android.app.Activity
import android.os.SystemClock

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.zalronia.skarbsdk.SKResponseException
import com.zalronia.skarbsdk.model.billing.SKBillingError
import com.zalronia.skarbsdk.model.billing.SKProductType
import com.zalronia.skarbsdk.utils.SKLogger

import java.lang.ref.WeakReference

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

internal class SKPurchaseManager(
        private val billingClientConnector: SKBillingClientConnector,
        private val scope: CoroutineScope,
        private val installIdProvider: () -> String,
        private val obfuscatedProfileIdProvider: () -> String?
) : SKBillingClientConnector.ConnectionListener,
    SKBillingClientConnector.PurchaseResultInterceptor {

    private var params: SKPurchaseParams? = null
    private var callback: ((SKPurchaseResult) -> Unit)? = null
    private var activityRef: WeakReference<Activity>? = null
    private var lastPurchaseTime: Long = 0L

    fun purchase(
        activity: Activity,
        params: SKPurchaseParams,
        callback: (SKPurchaseResult) -> Unit
    ) {
        val timeNow = SystemClock.elapsedRealtime()
        // A purchase counts as in progress only while params is set; reset() clears it, so after
        // any outcome the time check is skipped. For example, a first call at 10000 ms followed by
        // a second at 12000 ms gives 2000 < 5000, so the second is dropped and its callback never
        // runs. A second call at 16000 ms gives 6000, so it overwrites the pending params and
        // callback.
        if (this.params != null && timeNow - lastPurchaseTime < MIN_PURCHASES_TIME_INTERVAL) {
            return // ignore duplicated purchases caused by accidental screen touches
        }
        lastPurchaseTime = timeNow
        this.params = params
        this.callback = callback
        activityRef = WeakReference(activity)
        billingClientConnector.connect(this)
    }

    /**
     * Returns false when no purchase is pending. Any non-OK code is claimed as this flow's result.
     * An OK update is claimed only if some purchase in it lists the requested productId.
     */
    override fun isResultOfPurchaseFlow(responseCode: Int, purchases: List<Purchase>?): Boolean {
        val params = params ?: return false

        // we assume that any result except OK is a result of purchase flow
        if (responseCode != BillingClient.BillingResponseCode.OK) return true

        // it is probably because of successful purchase
        return purchases?.any { purchase ->
            purchase.products.any { it == params.productId }
        } ?: false
    }

    /**
     * Only the first purchase in the list is reported. A pending purchase is reported as SlowCard
     * rather than success. reset() runs on every branch, after the callback has fired.
     */
    override fun onPurchaseFlowResult(result: BillingResult, purchases: List<Purchase>?) {
        SKLogger.log("onPurchaseFlowResult result=$result")
        if (result.isSuccess()) {
            if (purchases.isNullOrEmpty()) {
                // An OK code with no purchases reaches the code mapping with OK, which has no case
                // of its own, so it becomes Unknown.
                returnError(result.responseCode, isInvisibleError = false)
            } else {
                val purchase = purchases.first()
                if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                    returnError(SKBillingError.SlowCard, isInvisibleError = true)
                } else {
                    returnSuccess(purchase)

                    // ALWAYS ack if purchase was okay
                    scope.launch {
                        billingClientConnector.acknowledge(purchase.purchaseToken)
                    }
                }
            }
        } else {
            returnError(result.responseCode, isInvisibleError = false)
        }

        reset()
    }

    override fun onConnected(billingClient: BillingClient) {
        val params = params

        if (isActivityInvalid() || params == null) {
            returnError(SKBillingError.Unknown, isInvisibleError = true)
            reset()
        } else {
            // Dispatchers.Main.immediate runs the block at once when already on the main thread,
            // and the flow is launched with the activity from here.
            scope.launch(Dispatchers.Main.immediate) {
                try {
                    val billingFlowParams = buildBillingFlowParams(billingClient, params)
                    val activity = activityRef?.get()

                    // The activity is checked again because it may have been destroyed while the
                    // product query was suspended.
                    if (activity == null || isActivityInvalid(activity)) {
                        returnError(SKBillingError.Unknown, isInvisibleError = true)
                        reset()
                        return@launch
                    }

                    ensureActive()
                    // The interceptor is set only just before launching, so billing updates are
                    // routed here only for a flow that really started; reset() clears it.
                    billingClientConnector.purchaseResultInterceptor = this@SKPurchaseManager
                    billingClient.launchBillingFlow(activity, billingFlowParams)
                    // The activity reference is dropped once the flow is launched, so the manager
                    // does not keep it.
                    activityRef = null
                } catch (exception: SKBillingResultException) {
                    // A null billingResult comes from the missing-offer-token case, so it maps to
                    // Unknown.
                    if (exception.billingResult == null) returnError(SKBillingError.Unknown, isInvisibleError = true)
                    else returnError(exception.billingResult.responseCode, isInvisibleError = true)
                    reset()
                }
            }
        }
    }

    /**
     * Queries details for the single requested product and uses the first result. It throws
     * SKBillingResultException when no details exist, or when a subscription has no offer token. A
     * subscription always uses the first offer.
     */
    private suspend fun buildBillingFlowParams(
        billingClient: BillingClient,
        params: SKPurchaseParams
    ): BillingFlowParams {
        val billingFlowParamsBuilder = BillingFlowParams.newBuilder()

        // Cancellation is checked before and after the suspending query. The CancellationException
        // this throws is not caught by the SKBillingResultException handler in onConnected().
        coroutineContext.ensureActive()
        val queryProductDetailsResult = billingClient.queryProductDetails(
            productId = params.productId,
            productType = params.productType
        )
        val productDetails = queryProductDetailsResult.productDetailsList?.firstOrNull()
        coroutineContext.ensureActive()

        if (productDetails == null) {
            throw SKBillingResultException(
                billingResult = queryProductDetailsResult.billingResult
            )
        }

        val productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
        if (params.productType == SKProductType.Subscription) {
            val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
            if (offerToken == null) {
                throw SKBillingResultException()
            }
            productParamsBuilder.setOfferToken(offerToken)
        }

        billingFlowParamsBuilder.setProductDetailsParamsList(listOf(productParamsBuilder.build()))
        val obfuscatedAccountId = installIdProvider()
        if (obfuscatedAccountId.isNotEmpty()) {
            billingFlowParamsBuilder.setObfuscatedAccountId(obfuscatedAccountId)
        }

        val obfuscatedProfileId = obfuscatedProfileIdProvider()
        if (!obfuscatedProfileId.isNullOrEmpty()) {
            billingFlowParamsBuilder.setObfuscatedProfileId(obfuscatedProfileId)
        }
        billingFlowParamsBuilder.setIsOfferPersonalized(true)
        return billingFlowParamsBuilder.build()
    }

    override fun onNotConnected(responseCode: Int) {
        returnError(responseCode, isInvisibleError = true)
        reset()
    }

    /**
     * Called when the billing connection is interrupted
     */
    override fun onConnectionInterrupted() {
        returnError(SKBillingError.Unknown, isInvisibleError = true)
        reset()
    }

    private fun returnSuccess(purchase: Purchase) {
        // This falls back to InApp when params has already been cleared.
        val productType = params?.productType ?: SKProductType.InApp
        val externalPurchase = purchase.convertToExternalPurchase(productType)
        val result = SKPurchaseResult(isSuccess = true, purchase = externalPurchase)
        callback?.invoke(result)
        callback = null
    }

    /**
     * Maps Play response codes to SDK errors, with both SERVICE_UNAVAILABLE and
     * BILLING_UNAVAILABLE becoming BillingNotSupported. Any other code, including OK, becomes
     * Unknown.
     */
    private fun returnError(responseCode: Int, isInvisibleError: Boolean) {
        val error = when (responseCode) {
            BillingClient.BillingResponseCode.USER_CANCELED -> SKBillingError.CanceledByUser
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> SKBillingError.BillingNotSupported
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> SKBillingError.BillingNotSupported
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> SKBillingError.ProductUnavailable
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> SKBillingError.AlreadyPurchased
            BillingClient.BillingResponseCode.NETWORK_ERROR -> SKBillingError.Network
            else -> SKBillingError.Unknown
        }

        returnError(error, isInvisibleError)
    }

    private fun returnError(error: SKBillingError, isInvisibleError: Boolean) {
        val exception = SKResponseException(message = "Internal billing error: $error")

        // Clearing the callback after invoking it means a second success or error for the same
        // purchase is not delivered.
        callback?.invoke(SKPurchaseResult(isSuccess = false, error = error, exception = exception))
        callback = null
    }

    /**
     * After this, isResultOfPurchaseFlow() returns false and the purchase() debounce no longer
     * applies.
     */
    private fun reset() {
        billingClientConnector.disconnect(this)
        billingClientConnector.purchaseResultInterceptor = null
        activityRef = null
        callback = null
        params = null
    }

    /**
     * Checks if known activity was destroyed or null
     */
    private fun isActivityInvalid(passedActivity: Activity? = null): Boolean {
        // Without an argument, this checks the activity held by the weak reference.
        val activity = passedActivity ?: activityRef?.get()
        return (activity == null || activity.isDestroyed)
    }
}
