/*
 * Open base for request outcomes: a success flag plus an optional exception.
 */
package com.zalronia.skarbsdk.model

open class SKRequestResult(
    val isSuccess: Boolean,
    val exception: Exception?
)
