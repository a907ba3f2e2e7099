/*
 * Counts meows from SoundClassificationService fed with synthetic audio. Robolectric's AudioRecord
 * shadow returns scripted frames, the service runs for 300 ms, and stop() returns the count.
 */
package com.zalmelio.cat.translator.service

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SoundClassificationServiceTest {
    @After
    fun tearDown() = ShadowAudioRecord.clearSource()

    /** Feeds the given 20 ms frames (peak per frame), then silence. */
    private fun feed(vararg peaks: Int) {
        // Each read consumes one frame. Past the end of the list the peak is 0, which is silence.
        var frame = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                val peak = peaks.getOrElse(frame++) { 0 }
                // Zeroes the requested range and sets only its first sample, so that sample is the
                // frame's peak.
                audioData.fill(0, offsetInShorts, offsetInShorts + sizeInShorts)
                audioData[offsetInShorts] = peak.toShort()
                // Sleeps 1 ms per read so the reads are paced rather than returned all at once.
                Thread.sleep(1)
                return sizeInShorts
            }
        })
    }

    private fun countMeows(): Int {
        val service = SoundClassificationService(ApplicationProvider.getApplicationContext())
        service.start()
        Thread.sleep(300)
        return service.stop()
    }

    @Test
    fun loudBurstsSeparatedBySilenceCountOnceEach() {
        // Bursts are five frames at 20 000. Gaps use a peak of 100: the short gap lasts 3 frames
        // and the long gap 12.
        val burst = IntArray(5) { 20_000 }
        val shortGap = IntArray(3) { 100 }
        val longGap = IntArray(12) { 100 }
        // two bursts with a gap shorter than a pause stay one meow; a long pause starts the next
        feed(*burst, *shortGap, *burst, *longGap, *burst)
        assertEquals(2, countMeows())
    }

    @Test
    fun quietInputCountsNoMeow() {
        // 40 frames at 3 000 stay below the loudness that counts as a meow.
        feed(*IntArray(40) { 3_000 })
        assertEquals(0, countMeows())
    }
}
