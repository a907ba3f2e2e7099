/*
 * An introductory offer phase; priceAsDouble divides micros by a million, so 990000 gives 0.99.
 */
package com.zalronia.skarbsdk.model.billing

data class SKStoreIntroPhase(
    val price: String,
    val priceMicros: Long,
    val billingCycleCount: Int,
    val billingPeriod: String = "",
) {
    val priceAsDouble: Double get() = priceMicros / 1_000_000.0
}
