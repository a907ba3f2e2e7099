/*
 * Acknowledges a purchase token with the billing client inside withConnection, retrying failed
 * calls with pauses that grow longer. Returns whether the purchase counts as acknowledged, and
 * false when the connection has no client.
 */
package com.zalronia.skarbsdk.purchases

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.acknowledgePurchase
import com.zalronia.skarbsdk.utils.SKLogger
import kotlinx.coroutines.delay

internal suspend fun SKBillingClientConnector.acknowledge(purchaseToken: String): Boolean {

    SKLogger.log("acknowledge")

    return withConnection {
        if (it.billingClient == null) return@withConnection false

        var needToRetry = false

        var acknowledged = false

        var attemptsCount = 0

        val ackBuilder = AcknowledgePurchaseParams.newBuilder()
        ackBuilder.setPurchaseToken(purchaseToken)
        val ackParams = ackBuilder.build()

        do {
            var result = it.billingClient!!.acknowledgePurchase(ackParams)
            // Success and the three item-state codes end the loop and count as acknowledged; any
            // other code counts as one failed attempt.
            if (result.isSuccess() || result.responseCode == BillingResponseCode.ITEM_NOT_OWNED || result.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED || result.responseCode == BillingResponseCode.ITEM_UNAVAILABLE) {
                needToRetry = false
                acknowledged = true
            } else {
                needToRetry = true
                attemptsCount++
            }

            // No wait after the last failed attempt
            if (needToRetry && attemptsCount < 10) {
                // Failures 1 and 2 wait 1 s and failures 3 to 9 wait 5 s, so ten failures wait 37
                // s in total before false is returned.
                delay(if (attemptsCount < 3) 1000 else 5000)
            }

        } while (needToRetry && attemptsCount < 10)

        return@withConnection acknowledged
    }

}
