/*
 * Outcome of a consume request: a success flag and an optional exception, passed to
 * SKRequestResult.
 */
package com.zalronia.skarbsdk.purchases

import com.zalronia.skarbsdk.model.SKRequestResult

public class SKConsumeResult(
    isSuccess: Boolean,
    exception: Exception? = null
) : SKRequestResult(isSuccess = isSuccess, exception = exception)
