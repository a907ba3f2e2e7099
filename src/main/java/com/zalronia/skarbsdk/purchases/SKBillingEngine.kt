/*
 * Abstract billing backend for the SDK: product lookup, purchase, consumption, purchase history
 * and billing config, most of it as suspend calls.
 */
package com.zalronia.skarbsdk.purchases

import android.app.Activity
import android.app.Application
import com.zalronia.skarbsdk.model.billing.SKProductType
import com.zalronia.skarbsdk.model.billing.SKStoreProduct

internal abstract class SKBillingEngine(protected val app: Application) {
    abstract suspend fun requestProductsInfo(inApps: List<String>, subscriptions: List<String>): SKFetchProductsResult

    /**
     * Non-suspending, so it can only answer from data already loaded, and it returns null when it
     * finds nothing.
     */
    abstract fun fetchProduct(productId: String): SKStoreProduct?

    abstract suspend fun purchasePackage(activity: Activity, params: SKPurchaseParams): SKPurchaseResult

    abstract suspend fun consumePurchase(purchaseToken: String)

    abstract suspend fun fetchUnconsumedInApps(): SKFetchUnconsumedInAppsResult

    /**
     * Lifecycle hooks that do nothing by default; subclasses override them as needed.
     */
    open fun onForeground() {}

    open fun onBackground() {}

    abstract suspend fun getPurchases(productType: SKProductType): SKFetchPurchasesResult

    abstract suspend fun fetchBillingConfig(): SKBillingConfigResult
}
