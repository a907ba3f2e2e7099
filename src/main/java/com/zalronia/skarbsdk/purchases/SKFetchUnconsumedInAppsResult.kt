/*
 * Result holding unconsumed one-time purchases, with purchases null by default and the success
 * flag and exception passed to SKRequestResult.
 */
package com.zalronia.skarbsdk.purchases

import com.zalronia.skarbsdk.model.SKOneTimePurchase
import com.zalronia.skarbsdk.model.SKRequestResult

class SKFetchUnconsumedInAppsResult(
    isSuccess: Boolean,
    val purchases: List<SKOneTimePurchase>? = null,
    exception: Exception? = null
) : SKRequestResult(isSuccess = isSuccess, exception = exception)
