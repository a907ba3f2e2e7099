/*
 * Opens the microphone as 16 kHz mono 16-bit PCM on start and hands it to one worker thread, which
 * reads 20 ms frames, takes each frame's peak and counts bursts. stop clears the shared flag,
 * waits for the thread and returns the count. The caller's thread and the worker share a volatile
 * flag and an atomic counter.
 */
package com.zalmelio.cat.translator.service

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import kotlin.math.abs

/**
 * Counts meows in the microphone input between start and stop: a meow is a loud burst, ended by
 * at least QUIET_FRAMES quiet frames.
 */
class SoundClassificationService(context: Context) {

    @Volatile
    private var recording = false
    private var worker: Thread? = null
    private val meows = AtomicInteger()

    @SuppressLint("MissingPermission")
    fun start() {
        // A second start while recording is ignored and does not reset the count.
        if (recording) return
        meows.set(0)
        // The buffer holds at least one frame in bytes: 320 samples × 2 = 640.
        val bufferSize = maxOf(
            AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT),
            FRAME_SAMPLES * 2,
        )
        // If opening the microphone throws or leaves it uninitialized, start returns without
        // recording, and the count stays at the 0 set above.
        val record = try {
            AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize)
        } catch (e: Exception) {
            return
        }
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            record.release()
            return
        }
        // The flag is set before the thread starts, so the loop's first check sees true.
        recording = true
        record.startRecording()
        worker = thread(name = "meow-counter") {
            val frame = ShortArray(FRAME_SAMPLES)
            var inBurst = false
            var quietFrames = 0
            while (recording) {
                val read = record.read(frame, 0, frame.size)
                // A negative read is an error code and ends the loop; a read of 0 just tries
                // again.
                if (read < 0) break
                if (read == 0) continue
                var peak = 0
                for (i in 0 until read) peak = maxOf(peak, abs(frame[i].toInt()))
                // Example: a peak of 7000 starts a meow, nine quiet frames (180 ms) followed by
                // another loud one keep the same meow, and ten quiet frames end it, so the next
                // loud frame counts a new one.
                if (peak >= LOUD_PEAK) {
                    if (!inBurst) meows.incrementAndGet()
                    inBurst = true
                    quietFrames = 0
                } else if (inBurst && ++quietFrames >= QUIET_FRAMES) {
                    inBurst = false
                }
            }
            // The worker stops and releases the recorder itself once the loop exits, so this is
            // done before stop's join returns.
            record.stop()
            record.release()
        }
    }

    /**
     * Returns the meows counted since start; 0 when the microphone could not be opened.
     */
    fun stop(): Int {
        recording = false
        // Joining waits for the frame being read (up to 20 ms) to be counted, so the returned
        // value is final.
        worker?.join()
        worker = null
        return meows.get()
    }

    private companion object {
        const val SAMPLE_RATE = 16_000
        const val FRAME_SAMPLES = 320 // 20 ms
        const val LOUD_PEAK = 6_000
        const val QUIET_FRAMES = 10 // 200 ms
    }
}
