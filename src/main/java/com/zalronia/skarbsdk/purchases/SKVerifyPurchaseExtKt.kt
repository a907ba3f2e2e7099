/*
 * Converts between gateway API messages and the SDK's purchase models. A verify-purchase response
 * becomes an SKUserPurchaseInfo by mapping each subscription and one-time entry, and store
 * transactions or billing purchases are packed into an Api.Purchase request message. The mappers
 * keep no state and can be called in any order.
 */
package com.zalronia.skarbsdk.purchases

import com.zalronia.skarbsdk.model.SKOneTimePurchase
import com.zalronia.skarbsdk.model.SKPurchasedSubscription
import com.zalronia.skarbsdk.model.SKUserPurchaseInfo
import com.zalronia.skarbsdk.model.billing.SKPurchase
import com.zalronia.skarbsdk.utils.toDate

import gatewayapi.Api

internal val Api.VerifyPurchaseResponse.mapToPurchaseInfo: SKUserPurchaseInfo
    get() {
        val env = environment
        // Subscriptions and one-time purchases keep the response's order, and an empty list maps
        // to an empty list.
        val subs = subscriptionsList.map { it.mapToSubsInfo }
        val oneTimes = onetimesList.map { it.mapToOneTimeInfo }
        return SKUserPurchaseInfo(env, subs, oneTimes)
    }

internal val Api.Subscription.mapToSubsInfo: SKPurchasedSubscription
    get() {
        // Arguments are positional, so their order must match the SKPurchasedSubscription
        // constructor; only the expiry date is converted, and the other values pass through
        // unchanged.
        return SKPurchasedSubscription(
            transactionId,
            originalTransactionId,
            expiryDate.toDate(),
            productId,
            quantity,
            introOfferPeriod,
            trialPeriod,
            renewalInfo,
            purchaseToken
        )
    }

internal val Api.OnetimePurchase.mapToOneTimeInfo: SKOneTimePurchase
    get() {
        return SKOneTimePurchase(
            transactionId,
            purchaseDate.toDate(),
            productId,
            quantity,
            purchaseToken
        )
    }

internal fun createPurchaseFrom(transaction: SKStoreTransaction): Api.Purchase {
    return Api.Purchase.newBuilder()
        .addAllProductId(transaction.products)
        .setPurchaseToken(transaction.purchaseToken)
        .setType(transaction.productType.key)
        .build()
}

/**
 * A billing purchase has a single productId, so it is wrapped in a one-element list to fill the
 * same repeated field that the transaction overload fills with all of its products.
 */
internal fun createPurchaseFrom(billingPurchase: SKPurchase): Api.Purchase {
    return Api.Purchase.newBuilder()
        .addAllProductId(listOf(billingPurchase.productId))
        .setPurchaseToken(billingPurchase.purchaseToken)
        .setType(billingPurchase.productType.key)
        .build()
}
