/*
 * Runs one store purchase for an offer package. It records the request in analytics, waits for the
 * billing flow, and when a purchase comes back it logs it, registers it with the sync helper and
 * passes it to verification. Both branches send their result to the callback by launching on
 * coroutineScopeUi instead of calling it directly.
 */
package com.zalronia.skarbsdk

import android.app.Activity
import com.zalronia.skarbsdk.analytics.trackPurchaseFailure
import com.zalronia.skarbsdk.analytics.trackPurchaseRequest
import com.zalronia.skarbsdk.analytics.trackPurchaseSuccess
import com.zalronia.skarbsdk.analytics.trackPurchaseVerify
import com.zalronia.skarbsdk.model.SKOfferPackage
import com.zalronia.skarbsdk.model.SKUserPurchaseInfo
import com.zalronia.skarbsdk.model.toProductType
import com.zalronia.skarbsdk.purchases.SKPurchaseParams
import com.zalronia.skarbsdk.purchases.toStoreTransaction
import kotlinx.coroutines.launch

/**
 * Internal implementation: purchase a package with analytics tracking,
 * then verify it and deliver the result to the callback on the UI scope.
 */
internal suspend fun SkarbInstance.purchasePackageCoroutine(offerPackage: SKOfferPackage, activity: Activity, completion: (Result<SKUserPurchaseInfo>) -> Unit) {
    val purchaseParams = SKPurchaseParams(offerPackage.productId, offerPackage.purchaseType.toProductType)

    amplitude.trackPurchaseRequest(offerPackage)
    val result = billing.purchasePackage(activity, purchaseParams)

    // A success flag without a purchase object falls into the failure branch, so only a concrete
    // purchase is tracked and verified.
    if (result.isSuccess && result.purchase != null) {
        // Track purchase success
        amplitude.trackPurchaseSuccess(offerPackage, result.purchase.purchaseToken)

        // Track constructed Purchase
        purchasesSyncHelper.trackNewPurchases(listOf(result.purchase.toStoreTransaction()))

        // The verification outcome is tracked with its success flag and, on failure, the
        // exception's text before the callback runs.
        verifyPurchaseInternal(result.purchase) { verificationResult ->
            amplitude.trackPurchaseVerify(offerPackage, verificationResult.isSuccess, verificationResult.exceptionOrNull()?.toString())
            coroutineScopeUi.launch {
                completion(verificationResult)
            }
        }
    } else {
        // Track purchase failure
        amplitude.trackPurchaseFailure(offerPackage, result.error)

        // The failure is reported to the callback on the UI scope, the same way as the success
        // path.
        coroutineScopeUi.launch {
            completion(Result.failure(result.exception!!))
        }
    }
}
