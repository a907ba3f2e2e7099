package com.zalmelio.cat.translator.ui.game

import android.content.Context
import android.media.MediaPlayer
import androidx.lifecycle.ViewModel

/**
 * Owns at most one MediaPlayer at a time, so starting a new sound always ends the previous one.
 */
class GameViewModel : ViewModel() {
    private var mediaPlayer: MediaPlayer? = null
    private var currentSoundRes: Int? = null

    /**
     * Tapping the sound that is playing stops it. After it ends on its own, isPlaying is false, so
     * the same tap plays it again.
     */
    fun playSound(context: Context, soundRes: Int) {
        // Check if the same sound is already playing
        if (mediaPlayer?.isPlaying == true && currentSoundRes == soundRes) {
            // Same sound is playing, stop it (toggle behavior)
            stopSound()
            return
        }

        // Different sound or no sound playing, stop current and start new
        stopSound()

        try {
            // If create returns null, start throws here and the catch leaves mediaPlayer null.
            mediaPlayer = MediaPlayer.create(context, soundRes).apply {
                start()
            }
            currentSoundRes = soundRes
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when no player exists. currentSoundRes is kept, but the toggle check also needs
     * isPlaying, so a stale id never stops anything.
     */
    private fun stopSound() {
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * Releases the player when the ViewModel is discarded, so sound does not outlive the screen.
     */
    override fun onCleared() {
        super.onCleared()
        stopSound()
    }
}
