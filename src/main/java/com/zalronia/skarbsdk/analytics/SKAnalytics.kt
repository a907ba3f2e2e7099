/*
 * Turns purchase-funnel steps into named events with fixed property keys, and track writes each
 * event as one log line. The four extensions fix the event names purchase_request,
 * purchase_success, purchase_verify and purchase_failure. All of them key on the package's product
 * id.
 */
package com.zalronia.skarbsdk.analytics

import com.zalronia.skarbsdk.model.SKOfferPackage
import com.zalronia.skarbsdk.model.billing.SKBillingError
import com.zalronia.skarbsdk.utils.SKLogger

/**
 * The SDK's purchase-funnel events. No analytics key is in the tree, so events go to the SDK log.
 */
internal class SKAnalytics {
    fun track(event: String, properties: Map<String, Any?>) {
        SKLogger.log("Analytics $event $properties")
    }
}

internal fun SKAnalytics.trackPurchaseRequest(offerPackage: SKOfferPackage) =
    track("purchase_request", mapOf("package_id" to offerPackage.id, "product_id" to offerPackage.productId))

/**
 * The purchase token goes into the properties as given, so it appears in the log line.
 */
internal fun SKAnalytics.trackPurchaseSuccess(offerPackage: SKOfferPackage, purchaseToken: String) =
    track("purchase_success", mapOf("product_id" to offerPackage.productId, "purchase_token" to purchaseToken))

/**
 * error may be null; the map keeps the null value, which prints as error=null.
 */
internal fun SKAnalytics.trackPurchaseVerify(offerPackage: SKOfferPackage, isSuccess: Boolean, error: String?) =
    track("purchase_verify", mapOf("product_id" to offerPackage.productId, "success" to isSuccess, "error" to error))

/**
 * The billing error is reduced to the text that asText returns before it is logged.
 */
internal fun SKAnalytics.trackPurchaseFailure(offerPackage: SKOfferPackage, error: SKBillingError) =
    track("purchase_failure", mapOf("product_id" to offerPackage.productId, "error" to error.asText()))
