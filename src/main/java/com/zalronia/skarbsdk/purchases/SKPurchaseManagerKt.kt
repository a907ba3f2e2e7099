@file:JvmName("SKPurchaseManagerKt")

package com.zalronia.skarbsdk.purchases

/**
 * Milliseconds of elapsedRealtime, which ignores wall-clock changes.
 */
internal const val MIN_PURCHASES_TIME_INTERVAL: Long = 5000L // to prevent double purchase if the user clicks purchase unintentionally twice

internal const val MAX_OBFUSCATED_ID_LENGTH: Int = 64
