/*
 * Holds one store product's price, currency, trial flag, billing period and raw store object;
 * priceAsDouble divides priceMicros by one million, so 9990000 becomes 9.99.
 */
package com.zalronia.skarbsdk.model.billing

data class SKStoreProduct(
        val id: String,
        val type: SKProductType,
        val price: String,
        val priceMicros: Long,
        val currency: String,
        val hasTrial: Boolean,
        val subsBillingPeriod: String,
        val original: Any,
        val introPhase: SKStoreIntroPhase? = null
) {

    /**
     * Price as double (e.g. 9.99)
     */
    val priceAsDouble: Double
        get() = priceMicros.toDouble() / 1_000_000

}
