/*
 * Holds a product query's outcome: the success flag and exception go to SKRequestResult, with an
 * optional product list.
 */
package com.zalronia.skarbsdk.purchases

import com.zalronia.skarbsdk.model.SKRequestResult
import com.zalronia.skarbsdk.model.billing.SKStoreProduct

class SKFetchProductsResult(
    isSuccess: Boolean,
    val products: List<SKStoreProduct>? = null,
    exception: Exception? = null,
) :
    SKRequestResult(isSuccess, exception)
