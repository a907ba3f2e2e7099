/*
 * Billing-config outcome; it adds only the optional country code to SKRequestResult.
 */
package com.zalronia.skarbsdk.purchases

import com.zalronia.skarbsdk.model.SKRequestResult

internal class SKBillingConfigResult(
    isSuccess: Boolean,
    val countryCode: String? = null,
    exception: Exception? = null
) : SKRequestResult(isSuccess, exception)
