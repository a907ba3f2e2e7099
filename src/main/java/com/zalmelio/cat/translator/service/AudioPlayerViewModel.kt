/*
 * Plays chat-message audio through one ExoPlayer owned by the view model. A message is first
 * turned into a Uri: a raw resource looked up by name through AudioRaw for human messages, a file
 * otherwise. The private onClickPlay then either toggles the current Uri or loads a new one and
 * restarts a progress-polling coroutine. The player listener, the click path and the poll loop all
 * write audioState, and isCurrentAudio compares against it. The player is released in onCleared.
 */
package com.zalmelio.cat.translator.service

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.zalmelio.cat.translator.data.entity.Message
import com.zalmelio.cat.translator.getUriFromFile
import com.zalmelio.cat.translator.getUriFromResId
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class AudioPlayerViewModel(application: Application) : AndroidViewModel(application) {

    protected val context: Context get() = getApplication<Application>()

    var audioState by mutableStateOf(AudioPlayerUiState())
        private set

    /**
     * Set together with lastPlayedTime only after a human message resolves and starts; playing a
     * non-human message leaves both unchanged.
     */
    var lastPlayedMessage: Message? = null
        private set

    var lastPlayedTime: Long = 0L
        private set

    private var exoPlayer: ExoPlayer

    private var progressJob: Job? = null

    init {
        exoPlayer = ExoPlayer.Builder(context).build()
        // One listener for the player's lifetime, not one more for every new audio.
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_ENDED) {
                    // Resetting currentAudio to Uri.EMPTY means the next click on the same message
                    // fails the equality check in onClickPlay(uri), so the media is reloaded
                    // instead of toggled.
                    audioState = audioState.copy(currentAudio = Uri.EMPTY, currentProgress = 0f, isPlaying = false)
                }
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        exoPlayer.release()
    }

    fun onClickPlay(message: Message) {
        if (message.isHuman) {
            try {
                // valueOf throws when message.audio names no AudioRaw entry; the catch then skips
                // playback and keeps the previous lastPlayed values.
                val resId = AudioRaw.valueOf(message.audio).resId
                onClickPlay(resId.getUriFromResId())
                lastPlayedMessage = message
                lastPlayedTime = System.currentTimeMillis()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            onClickPlay(context.getUriFromFile(message.audio))
        }
    }

    private fun onClickPlay(uri: Uri) {
        // A click on the Uri already loaded only pauses or resumes it, and the running progress
        // loop is kept.
        if (audioState.currentAudio == uri) {
            if (audioState.isPlaying) exoPlayer.pause() else exoPlayer.play()
            audioState = audioState.copy(isPlaying = !audioState.isPlaying)
            return
        }

        exoPlayer.apply {
            setMediaItem(MediaItem.fromUri(uri))
            prepare()
            play()
        }

        audioState = audioState.copy(currentAudio = uri, isPlaying = true)

        // The previous audio's polling loop is cancelled, so only one loop runs.
        progressJob?.cancel()
        progressJob = viewModelScope.launch {
            while (true) {
                // Progress is a 0..1 fraction, e.g. 1500 ms played of 6000 ms gives 0.25; the loop
                // stops only when cancelled by the next new audio or by viewModelScope.
                val progress = exoPlayer.currentPosition.toFloat() / exoPlayer.duration
                audioState = audioState.copy(currentProgress = progress)

                // 1000 / 10 is 100 ms, so about ten updates per second.
                delay(1000L / 10)
            }
        }
    }

	fun onSeekTo(progress: Float) {
		// progress is a fraction of the duration: 0.5 on an 8000 ms clip seeks to 4000 ms.
		exoPlayer.seekTo((exoPlayer.duration.toFloat() * progress).toLong())
	}

    fun isCurrentAudio(message: Message): Boolean {
        if (message.isHuman) {
            return try {
                // An empty name returns false before valueOf runs; an unknown name throws and is
                // caught as false.
                message.audio.isNotEmpty() &&
                        audioState.currentAudio == AudioRaw.valueOf(message.audio).resId.getUriFromResId()
            } catch (e: Exception) {
                false
            }
        } else {
            return audioState.currentAudio == context.getUriFromFile(message.audio)
        }
    }
}
