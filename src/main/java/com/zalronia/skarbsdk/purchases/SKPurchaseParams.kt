package com.zalronia.skarbsdk.purchases

import com.zalronia.skarbsdk.model.billing.SKProductType

/**
 * Purchase parameters.
 * @property productId ProductId for Google Play.
 * @property productType Product type: in-app or subscription.
 */
public data class SKPurchaseParams(
    val productId: String,
    val productType: SKProductType
)
