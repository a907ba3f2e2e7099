/*
 * Holds one store purchase: its identifiers, product type, token, purchase time and quantity.
 */
package com.zalronia.skarbsdk.model.billing

data class SKPurchase(
    val transactionId: String,
    val productId: String,
    val productType: SKProductType,
    val purchaseToken: String,
    val purchaseTime: Long,
    val quantity: Int
)
