package com.talreria.audiowaveform

import org.junit.Assert.assertEquals
import org.junit.Test

/** The scaling that the chat cards' waveform rests on, for recordings of every length and level. */
class WaveformScalingTest {
    private val average: (List<Float>) -> Float = { it.average().toFloat() }

    @Test
    fun silenceIsAFlatLineAtTheLowestSpike() {
        assertEquals(listOf(4f, 4f, 4f), listOf(0f, 0f, 0f).normalize(4f, 48f))
    }

    @Test
    fun fewerAmplitudesThanSpikesAreFilledAndNoneGiveNone() {
        assertEquals(listOf(1f, 1f, 2f, 2f, 2f), listOf(1f, 2f).chunkToSize(5, average))
        assertEquals(emptyList<Float>(), emptyList<Float>().chunkToSize(5, average))
        assertEquals(emptyList<Float>(), emptyList<Float>().fillToSize(5, average))
    }
}
