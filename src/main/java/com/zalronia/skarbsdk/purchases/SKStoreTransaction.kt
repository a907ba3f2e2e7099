/*
 * One store purchase as a value, whose token marks it as already recorded.
 */
package com.zalronia.skarbsdk.purchases

import com.zalronia.skarbsdk.model.billing.SKProductType

data class SKStoreTransaction(
    val products: List<String>,
    val productType: SKProductType,
    val purchaseTime: Long,
    val purchaseToken: String,
)
