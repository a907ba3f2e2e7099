/*
 * Details of a one-time purchase: transaction, date, product, quantity and token.
 */
package com.zalronia.skarbsdk.model

import java.util.Date

data class SKOneTimePurchase(
    val transactionId: String,
    val purchaseDate: Date,
    val productId: String,
    val quantity: Int,
    val purchaseToken: String
)
