/*
 * Consumes a purchase token through the connector's billing client inside withConnection, retrying
 * failed attempts and reducing the outcome to an SKConsumeResult.
 */
package com.zalronia.skarbsdk.purchases

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.consumePurchase
import com.zalronia.skarbsdk.SKResponseException
import kotlinx.coroutines.delay

internal suspend fun SKBillingClientConnector.consume(purchaseToken: String): SKConsumeResult = withConnection {
    // Without a billing client, fails at once with an exception and no consume attempt.
    if (it.billingClient == null) return@withConnection SKConsumeResult(false, SKResponseException("Failed to connect to billing service"))

    val consumeParams = ConsumeParams.newBuilder()
        .setPurchaseToken(purchaseToken)
        .build()

    // retry details: first 2 retries wait 1s, the remaining 7 retries wait 5s
    var numberOfRetries = 0
    var consumePurchaseResult = it.billingClient.consumePurchase(consumeParams)
    // ITEM_NOT_OWNED stops retrying. At most 10 attempts in total, with up to 37 s of waiting (2×1
    // s + 7×5 s).
    while (!consumePurchaseResult.billingResult.isSuccess() && consumePurchaseResult.billingResult.responseCode != BillingClient.BillingResponseCode.ITEM_NOT_OWNED && numberOfRetries < 9) {
        numberOfRetries += 1
        delay(if (numberOfRetries < 3) 1000L else 5000L)
        consumePurchaseResult = it.billingClient.consumePurchase(consumeParams)
    }

    // ITEM_NOT_OWNED counts as success. A failure left after the retries carries no exception.
    return@withConnection SKConsumeResult(consumePurchaseResult.billingResult.isSuccess() || consumePurchaseResult.billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_NOT_OWNED)
}
