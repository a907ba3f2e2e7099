/*
 * Describes one purchase attempt: the converted purchase on success, or an error kind, plus the
 * success flag and exception passed to SKRequestResult.
 */
package com.zalronia.skarbsdk.purchases

import com.zalronia.skarbsdk.model.SKRequestResult
import com.zalronia.skarbsdk.model.billing.SKBillingError
import com.zalronia.skarbsdk.model.billing.SKPurchase

public class SKPurchaseResult(
    isSuccess: Boolean,
    public val purchase: SKPurchase? = null,
    public val error: SKBillingError = SKBillingError.Unknown,
    exception: Exception? = null
): SKRequestResult(isSuccess, exception)
