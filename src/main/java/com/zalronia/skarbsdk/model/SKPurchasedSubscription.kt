/*
 * Holds one purchased subscription and derives its status flags by matching renewalInfo against
 * fixed strings.
 */
package com.zalronia.skarbsdk.model

import java.util.Date

data class SKPurchasedSubscription(
    val transactionId: String,
    val originalTransactionId: String,
    val expiryDate: Date,
    val productId: String,
    val quantity: Int,
    val introOfferPeriod: Boolean,
    val trialPeriod: Boolean,
    val renewalInfo: String,
    val purchaseToken: String,
) {

    /**
     * These flags are set once at construction, and since the strings differ, at most one
     * renewalInfo flag is true.
     */
    val willRenew = renewalInfo == "active"
    val isExpired = renewalInfo == "expired"
    val isInBillingRetry = renewalInfo == "billing_retry"
    val isInGracePeriod = renewalInfo == "grace_period"
    val isTrial = trialPeriod
    val willCancel = renewalInfo == "will_cancel"
    val isRefunded = renewalInfo == "refunded"

    /**
     * Reads the clock on every call, so the result can change over time; an expiry equal to now
     * still counts as active.
     */
    fun isActive(): Boolean = expiryDate.time >= System.currentTimeMillis()

}
