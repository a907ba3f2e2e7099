// Stand-in for the Adapty SDK's utilities (see com.adapty.Adapty): results, timeouts, log levels.
package com.adapty.utils

import com.adapty.errors.AdaptyError
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

sealed class AdaptyResult<out T> {
    class Success<out T>(val value: T) : AdaptyResult<T>()

    class Error(val error: AdaptyError) : AdaptyResult<Nothing>()
}

class TimeInterval internal constructor(private val duration: Duration) {
    override fun toString() = duration.toString()
}

val Int.seconds: TimeInterval get() = TimeInterval(toDuration(DurationUnit.SECONDS))

enum class AdaptyLogLevel { ERROR }
