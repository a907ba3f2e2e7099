/*
 * Player UI snapshot whose defaults mean no audio, zero progress, and not playing.
 */
package com.zalmelio.cat.translator.service

import android.net.Uri

data class AudioPlayerUiState(
    val currentAudio: Uri = Uri.EMPTY,
    val currentProgress: Float = 0.0f,
    val isPlaying: Boolean = false
)
