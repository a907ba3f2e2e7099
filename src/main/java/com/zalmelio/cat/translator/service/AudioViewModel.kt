/*
 * Plays short sound resources one at a time with MediaPlayer and exposes the playing resource and
 * its progress as Compose state. Each playSound logs a click event. If the same sound is playing
 * it is stopped; otherwise any current sound is stopped and the new one started. A coroutine polls
 * the position every 50 ms, and completion, stopSound or onCleared reset the state.
 */
package com.zalmelio.cat.translator.service

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalmelio.cat.translator.data.repository.AmplitudeRepository
import com.zalmelio.cat.translator.data.repository.Event
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class AudioViewModel(
	private val amplitudeRepository: AmplitudeRepository
) : ViewModel() {
	private var mediaPlayer: MediaPlayer? = null
	private var progressJob: Job? = null
	
	var currentSoundRes by mutableStateOf<Int?>(null)
		private set

	var currentProgress by mutableFloatStateOf(0f)
		private set

	fun playSound(context: Context, soundRes: Int) {
		amplitudeRepository.logEvent(Event.vocabulary_sound_click)

		// Clicking the sound that is playing stops it instead of restarting it.
		if (mediaPlayer?.isPlaying == true && currentSoundRes == soundRes) {
			stopSound()
			return
		}

		stopSound()

		try {
			// If create returns null, the first call inside apply throws and the catch leaves
			// currentSoundRes null.
			mediaPlayer = MediaPlayer.create(context, soundRes).apply {
				// On completion the state is cleared and polling stops, but the player is only
				// released by the next stopSound.
				setOnCompletionListener {
					currentSoundRes = null
					currentProgress = 0f
					progressJob?.cancel()
				}
				start()
			}

			currentSoundRes = soundRes

			startProgressTracking()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	private fun startProgressTracking() {
		progressJob?.cancel()
		progressJob = viewModelScope.launch {
			while (true) {
				// The loop ends once the player is gone or throws IllegalStateException; a
				// duration of zero or less skips the update.
				val player = mediaPlayer ?: break
				try {
					val duration = player.duration
					if (duration > 0) {
						val position = player.currentPosition
						currentProgress = position.toFloat() / duration.toFloat()
					}
				} catch (e: IllegalStateException) {
					break
				}
				delay(50) // Update every 50ms
			}
		}
	}

	private fun stopSound() {
		// Polling is cancelled before release so the loop cannot read a released player.
		progressJob?.cancel()
		progressJob = null
		mediaPlayer?.apply {
			stop()
			release()
		}
		mediaPlayer = null
		currentSoundRes = null
		currentProgress = 0f
	}

	override fun onCleared() {
		super.onCleared()
		stopSound()
	}
}
