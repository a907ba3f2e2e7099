/*
 * Records microphone audio to a 3GP file in the app's files directory and builds bar data for
 * display. start must run before stop: start remembers the file, and stop finalises and frees the
 * recorder and returns the file name. calculateAmplitudes reads the given file or else the last
 * recorded one.
 */
package com.zalmelio.cat.translator.service

import android.app.Application
import android.media.MediaRecorder
import android.os.Build
import java.io.File
import kotlin.random.Random

class AudioRecorder(private val application: Application) {

    private var recorder: MediaRecorder? = null
    private var audioFile: File? = null

    fun start(fileName: String) {
        audioFile = File(application.filesDir, "/$fileName.3gp")

        // Android 12 and above use the constructor taking a Context; older versions use the
        // no-argument one.
        recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(application)
        } else {
            MediaRecorder()
        }

        recorder?.apply {
            // MediaRecorder needs source, format, encoder and output set in this order before
            // prepare.
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
            setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            setOutputFile(audioFile?.absolutePath)

            prepare()
            start()
        }
    }

    /**
     * Returns only the file name, or null when stop fails. The recorder is released either
     * way.
     */
    fun stop(): String? {
        val name = try {
            recorder?.stop()
            audioFile?.name
        } catch (e: Exception) {
            null
        } finally {
            recorder?.apply {
                reset()
                release()
            }
        }

        recorder = null
        return name
    }

    fun calculateAmplitudes(audio: File?): AudioData? {
        val audio = audio ?: audioFile ?: return null

        if (!audio.exists()) return null

        // Bytes are divided by 1600 and clamped to 1..10: 8000 bytes gives 5, 40000 gives 10, 500
        // gives 1.
        val barWidthSeconds = (audio.length() / 1600.toLong())
            .coerceIn(minimumValue = 1, maximumValue = 10)
            .toInt()

        // Twenty bars per unit, so 5 yields 100 random heights in 0..49; only the count depends on
        // the file.
        val amplitudes = List<Int>(barWidthSeconds * 20) { Random.nextInt(0, 50) }

        return AudioData(
            duration = barWidthSeconds,
            amplitudes = amplitudes
        )
    }
}
