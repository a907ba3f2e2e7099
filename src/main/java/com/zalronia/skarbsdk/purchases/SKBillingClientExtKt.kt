/*
 * Adds small helpers on Play Billing types: success checks, conversion of purchases into
 * SKStoreTransaction, and suspend wrappers for the billing-config and single-product detail
 * queries.
 */
package com.zalronia.skarbsdk.purchases

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.zalronia.skarbsdk.SKResponseException
import com.zalronia.skarbsdk.model.billing.SKProductType
import com.zalronia.skarbsdk.model.billing.SKPurchase
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal fun BillingResult.isSuccess(): Boolean {
    return responseCode == BillingClient.BillingResponseCode.OK
}

/**
 * Keeps the purchase's whole product list. The caller supplies the type, because a Purchase does
 * not carry one.
 */
internal fun Purchase.toStoreTransaction(type: SKProductType) = SKStoreTransaction(
    products = products,
    productType = type,
    purchaseTime = purchaseTime,
    purchaseToken = purchaseToken
)

/**
 * An SKPurchase holds one productId, so it becomes a one-item product list.
 */
internal fun SKPurchase.toStoreTransaction() = SKStoreTransaction(
    products = listOf(productId),
    productType = productType,
    purchaseTime = purchaseTime,
    purchaseToken = purchaseToken
)

internal suspend fun BillingClient.getBillingConfig() = suspendCancellableCoroutine<SKBillingConfigResult> { continuation ->
    val getBillingConfigParams = GetBillingConfigParams.newBuilder().build()
    getBillingConfigAsync(getBillingConfigParams) { result, config ->
        if (!continuation.isActive) return@getBillingConfigAsync

        // An OK code with a null config still counts as a failure.
        if (result.isSuccess() && config != null) {
            continuation.resume(
                SKBillingConfigResult(
                    isSuccess = true,
                    countryCode = config.countryCode
                )
            )
        } else {
            // Failures are returned inside the result instead of being thrown, carrying the
            // library's debug message.
            val exception = SKResponseException(result.debugMessage)
            continuation.resume(SKBillingConfigResult(isSuccess = false, countryCode = null, exception = exception))
        }
    }

    // Cancellation does not stop the request; the isActive check above handles the late reply.
    continuation.invokeOnCancellation {}
}

internal suspend fun BillingClient.queryProductDetails(
    productId: String,
    productType: SKProductType
): ProductDetailsResult {
    val product = QueryProductDetailsParams.Product.newBuilder()
        .setProductId(productId)
        .setProductType(productType.asString)
        .build()

    val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
        .setProductList(listOf(product))
        .build()

    // This resolves to the library's suspend extension that takes QueryProductDetailsParams, not
    // to this function.
    return queryProductDetails(queryProductDetailsParams)
}
