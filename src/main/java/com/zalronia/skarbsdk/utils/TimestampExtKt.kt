/*
 * Converts between epoch milliseconds and protobuf Timestamp, dropping any precision finer than a
 * millisecond.
 */
package com.zalronia.skarbsdk.utils

import com.google.protobuf.Timestamp
import java.util.Date

internal fun Timestamp.toDate(): Date = Date(seconds * 1000 + nanos / 1_000_000)

/**
 * Floor division keeps nanos non-negative: -1 ms gives seconds -1 and nanos 999000000.
 */
internal fun Long.toTimestamp(): Timestamp = Timestamp.newBuilder()
    .setSeconds(Math.floorDiv(this, 1000L))
    .setNanos(Math.floorMod(this, 1000L).toInt() * 1_000_000)
    .build()
