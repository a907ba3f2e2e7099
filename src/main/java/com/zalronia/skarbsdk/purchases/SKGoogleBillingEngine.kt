/*
 * Connects the SDK to Google Play billing through a connector: it fetches products, the billing
 * country and purchases, runs one purchase flow at a time, and publishes unconsumed one-time
 * purchases as a state flow. Purchase updates from the connector and each return to the foreground
 * trigger a refresh. In observer mode, purchase updates sync purchases instead. Fetched products
 * are cached by id so fetchProduct can answer synchronously. Consuming writes the token to storage
 * before calling the connector, so later refreshes treat that token as already consumed.
 */
package com.zalronia.skarbsdk.purchases

import android.app.Activity
import android.app.Application

import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResult
import com.zalronia.skarbsdk.Config
import com.zalronia.skarbsdk.SKResponseException
import com.zalronia.skarbsdk.model.SKOneTimePurchase
import com.zalronia.skarbsdk.model.billing.SKProductType
import com.zalronia.skarbsdk.model.billing.SKPurchase
import com.zalronia.skarbsdk.model.billing.SKStoreProduct
import com.zalronia.skarbsdk.utils.SKLogger

import java.util.concurrent.ConcurrentHashMap

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class SKGoogleBillingEngine(
    app: Application,
    private val scope: CoroutineScope,
    private val purchaseManager: SKPurchaseManager,
    private val billingClientConnector: SKBillingClientConnector,
    private val purchaseStorage: SKPurchaseStorage,
    private val purchasesSyncHelper: SKPurchasesSyncHelper,
) : SKBillingEngine(app) {

    /**
     * Null until the first successful billing config request, and never reset afterwards.
     */
    private var billingCountryCode: String? = null
    /**
     * Guards purchasePackage against overlapping flows and suppresses the foreground refresh while
     * a flow runs; it is a plain var, so the check and the set are not atomic.
     */
    private var isPurchaseFlowLaunched = false
    /**
     * Keyed by product id; putIfAbsent keeps the first instance fetched for each id, so later
     * fetches never replace it.
     */
    private val cachedProducts = ConcurrentHashMap<String, SKStoreProduct>()

    /**
     * Replaced only by a successful fetchUnconsumedInApps; a failed fetch leaves the previous list
     * in place.
     */
    private val _unconsumedInApps = MutableStateFlow<List<SKOneTimePurchase>>(emptyList())
    val unconsumedInApps: StateFlow<List<SKOneTimePurchase>> = _unconsumedInApps.asStateFlow()

    init {
        // The listener ignores both of its arguments; every update starts a new coroutine in the
        // shared scope.
        billingClientConnector.addPurchasesUpdateListener { _, _ ->
            scope.launch {
                if (Config.isObserverMode) {
                    purchasesSyncHelper.syncPurchases()
                } else {
                    fetchUnconsumedInApps()
                }
            }
        }
    }

    /**
     * Shows in-app messaging overlay (e.g., "Manage subscription" prompts from Google Play).
     * When the subscription status was updated, syncs purchases and invokes the callback.
     */
    fun showInAppMessages(activity: Activity, onSubscriptionStatusUpdated: () -> Unit = {}) {
        scope.launch {
            // When the connection yields no billing client, nothing is shown and the callback is
            // never invoked.
            billingClientConnector.withConnection { connection ->
                val billingClient = connection.billingClient ?: return@withConnection

                val params = InAppMessageParams.newBuilder()
                    .addInAppMessageCategoryToShow(InAppMessageParams.InAppMessageCategoryId.TRANSACTIONAL)
                    .build()

                // The overlay needs the activity, so the call is switched to the main thread; the
                // result callback then syncs purchases before notifying the caller.
                withContext(Dispatchers.Main) {
                    billingClient.showInAppMessages(activity, params) { inAppMessageResult ->
                        if (inAppMessageResult.responseCode == InAppMessageResult.InAppMessageResponseCode.SUBSCRIPTION_STATUS_UPDATED) {
                            SKLogger.log("In-app message: subscription status updated, syncing purchases")
                            purchasesSyncHelper.syncPurchases()
                            onSubscriptionStatusUpdated()
                        }
                    }
                }
            }
        }
    }

    override fun onForeground() {
        super.onForeground()
        // Connection keeping follows the app lifecycle: it is enabled here and released in
        // onBackground.
        billingClientConnector.keepConnection(true)
        if (!isPurchaseFlowLaunched) {
            // Skipped during a purchase flow; the purchase update listener refreshes afterwards
            // anyway.
            scope.launch { fetchUnconsumedInApps() }
        }
    }

    override fun onBackground() {
        super.onBackground()
        billingClientConnector.keepConnection(false)
    }

    override suspend fun fetchBillingConfig(): SKBillingConfigResult {
        // Country code is cached after the first successful request
        billingCountryCode?.let {
            return SKBillingConfigResult(
                isSuccess = true,
                countryCode = it,
            )
        }
        // A failed result is returned without caching anything, so the next call asks the billing
        // client again.
        return withContext(Dispatchers.IO) {
            billingClientConnector.withConnection { connection ->
                val billingClient = connection.billingClient ?: return@withConnection SKBillingConfigResult(
                    isSuccess = false,
                    exception = SKResponseException("Failed to connect to billing service"),
                )

                val result = billingClient.getBillingConfig()
                if (result.isSuccess) {
                    billingCountryCode = result.countryCode
                }

                result
            }
        }
    }

    override suspend fun getPurchases(productType: SKProductType): SKFetchPurchasesResult {
        return billingClientConnector.getPurchases(productType)
    }

    override suspend fun requestProductsInfo(
        inApps: List<String>,
        subscriptions: List<String>,
    ): SKFetchProductsResult = withContext(Dispatchers.Main) {
        // An empty id list skips the request entirely, leaving the result null.
        val inAppsResult = inApps
            .takeIf { it.isNotEmpty() }
            ?.let { billingClientConnector.fetchProducts(it, SKProductType.InApp) }

        val subsResult = subscriptions
            .takeIf { it.isNotEmpty() }
            ?.let { billingClientConnector.fetchProducts(it, SKProductType.Subscription) }

        val products = inAppsResult.allNewlyFetchedProducts() + subsResult.allNewlyFetchedProducts()

        // Compares counts only: for two in-app ids and one subscription id, getting two products
        // back gives false even if both requests reported success.
        val isSuccess = products.size == inApps.size + subscriptions.size
        // When both requests failed, the in-app exception wins.
        val exception = when {
            inAppsResult?.isSuccess == false -> inAppsResult.exception
            subsResult?.isSuccess == false -> subsResult.exception
            else -> null
        }

        products.forEach {
            cachedProducts.putIfAbsent(it.id, it)
        }

        return@withContext SKFetchProductsResult(
            isSuccess = isSuccess,
            products = products,
            exception = exception,
        )
    }

    override fun fetchProduct(productId: String): SKStoreProduct? {
        return cachedProducts[productId]
    }

    override suspend fun purchasePackage(activity: Activity, params: SKPurchaseParams): SKPurchaseResult {
        // A second call while a flow runs fails immediately instead of queueing.
        if (isPurchaseFlowLaunched) {
            return SKPurchaseResult(
                isSuccess = false,
                exception = SKResponseException("Purchase already in progress"),
            )
        }
        isPurchaseFlowLaunched = true
        try {
            // Suspends until purchaseManager reports back; the isActive check drops a result that
            // arrives after cancellation, so the continuation is never resumed twice.
            return suspendCancellableCoroutine { cont ->
                purchaseManager.purchase(activity, params) { result ->
                    if (cont.isActive) {
                        cont.resume(result)
                    }
                }
                cont.invokeOnCancellation {
                    SKLogger.log("Purchase flow cancelled or coroutine scope ended.")
                }
            }
        } finally {
            // Runs on success, exception and cancellation alike, so the guard can never stay
            // stuck.
            isPurchaseFlowLaunched = false
        }
    }

    override suspend fun consumePurchase(purchaseToken: String) {
        // Storing first means that if consumption does not complete, the next
        // fetchUnconsumedInApps still sees the token as consumed and retries consume.
        purchaseStorage.saveConsumedPurchase(purchaseToken)
        billingClientConnector.consume(purchaseToken)
    }

    override suspend fun fetchUnconsumedInApps(): SKFetchUnconsumedInAppsResult {
        SKLogger.log("fetchUnconsumedInApps")
        return withContext(Dispatchers.IO) {
            val result = getPurchases(SKProductType.InApp)
            if (!result.isSuccess) {
                return@withContext SKFetchUnconsumedInAppsResult(
                    isSuccess = false,
                    exception = result.exception,
                )
            } else {
                // A successful result with null purchases is treated as no purchases.
                val purchases = result.purchases ?: listOf()

                val unconsumed = mutableListOf<SKPurchase>()
                purchases.forEach { purchase ->
                    if (purchase.purchaseToken.isConsumedByApp()) {
                        consumePurchase(purchase.purchaseToken)
                    } else {
                        unconsumed.add(purchase)
                    }
                }
                val unconsumedInApps = unconsumed.map { it.asOneTimePurchase() }

                SKLogger.log("fetchUnconsumedInApps result = $unconsumedInApps")

                _unconsumedInApps.value = unconsumedInApps
                SKFetchUnconsumedInAppsResult(
                    isSuccess = true,
                    purchases = unconsumedInApps,
                )
            }
        }
    }

    /**
     * Besides the literal test token, only tokens recorded by consumePurchase count.
     */
    private fun String.isConsumedByApp() = (this == "android.test.purchased" || purchaseStorage.isConsumed(this))

    /**
     * Products of the result, or an empty list when nothing was fetched.
     */
    private fun SKFetchProductsResult?.allNewlyFetchedProducts(): List<SKStoreProduct> {
        // Covers the case where a request was skipped and its result is null.
        return (this?.products ?: listOf())
    }

}
