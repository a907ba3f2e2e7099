/*
 * One offer package, pairing a product id and purchase type with its store product.
 */
package com.zalronia.skarbsdk.model

import com.zalronia.skarbsdk.model.billing.SKStoreProduct

data class SKOfferPackage (
    val id: String,
    val description: String,
    val productId: String,
    val purchaseType: PurchaseType,
    val storeProduct: SKStoreProduct
)
