/*
 * Lists kinds of billing failure; asText maps each constant to a string equal to its own name, and
 * the exhaustive when forces any new constant to be handled.
 */
package com.zalronia.skarbsdk.model.billing

enum class SKBillingError {
    Unknown,
    CanceledByUser,
    AlreadyPurchased,
    ProductUnavailable,
    BillingNotSupported,
    Network,
    SlowCard;

    fun asText(): String = when (this) {
        Unknown -> "Unknown"
        CanceledByUser -> "CanceledByUser"
        AlreadyPurchased -> "AlreadyPurchased"
        ProductUnavailable -> "ProductUnavailable"
        BillingNotSupported -> "BillingNotSupported"
        Network -> "Network"
        SlowCard -> "SlowCard"
    }
}
