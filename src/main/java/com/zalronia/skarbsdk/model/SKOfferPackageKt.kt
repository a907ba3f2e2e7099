/*
 * Converts text to PurchaseType and sorts purchase types into subscription or in-app, which
 * decides the SKProductType.
 */
@file:JvmName("SKOfferPackageKt")

package com.zalronia.skarbsdk.model

import com.zalronia.skarbsdk.model.billing.SKProductType

fun String.mapToPurchaseType(): PurchaseType = when (this@mapToPurchaseType) {
    "weekly" -> PurchaseType.Weekly
    "yearly" -> PurchaseType.Yearly
    "non-consumable" -> PurchaseType.NonConsumable
    "consumable" -> PurchaseType.Consumable
    "monthly" -> PurchaseType.Monthly
    else -> {
        // Matching is exact and case-sensitive, so "Weekly" or "non_consumable" becomes Unknown.
        PurchaseType.Unknown
    }
}

fun PurchaseType.isSubscription():Boolean {
    return this == PurchaseType.Weekly ||
            this == PurchaseType.Monthly ||
            this == PurchaseType.Yearly
}

fun PurchaseType.isInApp():Boolean {
    return this == PurchaseType.Consumable ||
            this == PurchaseType.NonConsumable
}

/**
 * Unknown is not a subscription, so it maps to InApp, even though isInApp returns false for it.
 */
val PurchaseType.toProductType: SKProductType
    get() = if (this.isSubscription()) {
        SKProductType.Subscription
    } else {
        SKProductType.InApp
    }
