/*
 * Carries the purchases loaded by getPurchases; purchases stays null on failure, while the success
 * flag and exception pass to SKRequestResult.
 */
package com.zalronia.skarbsdk.purchases

import com.zalronia.skarbsdk.model.SKRequestResult
import com.zalronia.skarbsdk.model.billing.SKPurchase

class SKFetchPurchasesResult(
    isSuccess: Boolean,
    val purchases: List<SKPurchase>? = null,
    exception: Exception? = null
) : SKRequestResult(isSuccess = isSuccess, exception = exception)
