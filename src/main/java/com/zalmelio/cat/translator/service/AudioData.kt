/*
 * Holds a clip's duration together with its sequence of amplitude samples.
 */
package com.zalmelio.cat.translator.service

data class AudioData(
    val duration: Int,
    val amplitudes: List<Int>
)
