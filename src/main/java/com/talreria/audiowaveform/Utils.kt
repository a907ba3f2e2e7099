package com.talreria.audiowaveform

import kotlin.math.ceil
import kotlin.math.roundToInt

internal fun <T> Iterable<T>.fillToSize(size: Int, transform: (List<T>) -> T): List<T> {
    // Each element is repeated ceil(size / count) times, then trimmed. Example: size 10, count 4
    // gives 2.5, so 3 copies each, 12 items. Empty input gives 0.
    val targetChunkSize = ceil(safeDiv(size, count())).roundToInt()
    val targetList = map { chunk ->
        // fill to chunkSize
        List(size = targetChunkSize) { chunk }
    }.flatten()
    return targetList.chunkToSize(size, transform)
}

internal fun <T> Iterable<T>.chunkToSize(size: Int, transform: (List<T>) -> T): List<T> {
    // A shorter list is filled up to size instead; an empty one has nothing to fill with.
    if (count() < size) return if (none()) emptyList() else fillToSize(size, transform)
    val baseSize = count() / size
    val above = count() % size
    // Example: count 12, size 10 gives above 2 and step 6. Indices 0 and 6 are dropped, leaving
    // 10.
    val targetChunkSize = ceil(safeDiv(count(), above)).roundToInt()
    fun common(): List<T> {
        val missed = mutableListOf<T>()
        forEachIndexed { index, i ->
            if (targetChunkSize == 0 || index % targetChunkSize != 0) {
                missed += i
            }
        }
        return missed.chunked(baseSize, transform)
    }
    val res = common()
    if(size == res.size){
        return res
    }
    return res.chunkToSize(size, transform)
}

internal fun Iterable<Float>.normalize(min: Float, max: Float): List<Float> =
    map {
        // Equal values (silence) have no range to scale by: each maps to min.
        if (this.max() == this.min()) min
        else (max - min) * ((it - this.min()) / (this.max() - this.min())) + min
    }

/**
 * A zero divisor yields 0 instead of Infinity or NaN.
 */
private fun safeDiv(numerator: Int, value: Int) =
    if (value == 0) 0f else numerator / value.toFloat()
