/*
 * Plain JUnit tests, without Robolectric, for mapping between the SDK's purchase models and the
 * gateway's messages. mapToPurchaseInfo turns a verify-purchase response into SKUserPurchaseInfo
 * field by field. createPurchaseFrom turns an SKPurchase or an SKStoreTransaction into a request
 * purchase with its store type string.
 */
package com.zalronia.skarbsdk.purchases

import com.zalronia.skarbsdk.model.billing.SKProductType
import com.zalronia.skarbsdk.model.billing.SKPurchase
import com.zalronia.skarbsdk.utils.toTimestamp
import gatewayapi.onetimePurchase
import gatewayapi.subscription
import gatewayapi.verifyPurchaseResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SKVerifyPurchaseExtTest {
    @Test
    fun responseMapsEveryFieldInPlace() {
        val info = verifyPurchaseResponse {
            environment = "production"
            subscriptions += subscription {
                // Times go in through toTimestamp and must come back as the same Date.time, with
                // no lost precision; 1_700_000_123_456 keeps its 456 ms.
                transactionId = "t1"; originalTransactionId = "o1"; expiryDate = 1_700_000_123_456.toTimestamp()
                productId = "weekly"; quantity = 2; introOfferPeriod = true; trialPeriod = false
                // A renewalInfo of "will_cancel" must set willCancel and clear willRenew.
                renewalInfo = "will_cancel"; purchaseToken = "p1"
            }
            onetimes += onetimePurchase {
                transactionId = "t2"; purchaseDate = 1_600_000_000_789.toTimestamp(); productId = "coins"; quantity = 3; purchaseToken = "p2"
            }
        }.mapToPurchaseInfo
        assertEquals("production", info.environment)
        val sub = info.purchasedSubscriptions.single()
        assertEquals(listOf("t1", "o1", "weekly", "p1", "will_cancel"), listOf(sub.transactionId, sub.originalTransactionId, sub.productId, sub.purchaseToken, sub.renewalInfo))
        assertEquals(1_700_000_123_456, sub.expiryDate.time)
        assertEquals(2, sub.quantity)
        assertTrue(sub.introOfferPeriod && !sub.isTrial && sub.willCancel && !sub.willRenew)
        // The expiry is that fixed instant, which lies before the run, so the subscription is not
        // active.
        assertFalse(sub.isActive())
        val once = info.oneTimePurchases.single()
        assertEquals(listOf("t2", "coins", "p2"), listOf(once.transactionId, once.productId, once.purchaseToken))
        assertEquals(1_600_000_000_789, once.purchaseDate.time)
        assertEquals(3, once.quantity)
    }

    @Test
    fun purchasesAreSentWithTheirStoreType() {
        // SKProductType.InApp is sent as "inapp" and Subscription as "subs". An SKPurchase gives
        // one product id, while a store transaction may give several.
        val billing = createPurchaseFrom(SKPurchase("t", "coins", SKProductType.InApp, "tok", 0, 1))
        assertEquals(listOf("coins"), billing.productIdList)
        assertEquals("inapp", billing.type)
        val store = createPurchaseFrom(SKStoreTransaction(listOf("a", "b"), SKProductType.Subscription, 0, "tok2"))
        assertEquals(listOf("a", "b"), store.productIdList)
        assertEquals("subs", store.type)
        assertEquals("tok2", store.purchaseToken)
    }
}
