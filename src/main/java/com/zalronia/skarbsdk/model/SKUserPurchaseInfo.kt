/*
 * Groups a user's subscriptions and one-time purchases under an environment string.
 */
package com.zalronia.skarbsdk.model

data class SKUserPurchaseInfo(
    val environment: String,
    val purchasedSubscriptions: List<SKPurchasedSubscription>,
    val oneTimePurchases: List<SKOneTimePurchase>
)
