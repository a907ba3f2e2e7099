/*
 * Chooses the screen body for a given chat stage, in the shape of an AnimatedContent content
 * lambda with an AnimatedContentScope receiver. All state and callbacks are captured in the
 * constructor and passed on unchanged. The two guide stages get only uiState and updateState, and
 * the microphone guide also gets the permission request. The chat stage receives the messages, the
 * player state and every message action.
 */
package com.zalmelio.cat.translator.ui.chat

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import com.zalmelio.cat.translator.data.entity.Message
import com.zalmelio.cat.translator.service.AudioPlayerUiState

private class ChatScreenContent(
    private val uiState: ChatUiState,
    private val updateState: (ChatUiState) -> Unit,
    private val requestRecordAudioPermission: () -> Unit,
    private val messages: List<Message>,
    private val audioState: AudioPlayerUiState,
    private val onClickPet: () -> Unit,
    private val onClickHuman: () -> Unit,
    private val onClickClear: () -> Unit,
    private val onClickSave: (String) -> Unit,
    private val onClickPlay: (Message) -> Unit,
    private val onSeekTo: (Float) -> Unit,
    private val isCurrentAudio: (Message) -> Boolean
) : @Composable AnimatedContentScope.(ChatScreenStage) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, targetStage: ChatScreenStage) {
        // Only GUIDE_MICRO, GUIDE_CHOICE and CHAT draw anything; any other stage value renders an
        // empty frame.
        when (targetStage) {
            ChatScreenStage.GUIDE_MICRO -> {
                ChatStageMicro(
                    uiState = uiState,
                    updateState = updateState,
                    requestRecordAudioPermission = requestRecordAudioPermission
                )
            }

            ChatScreenStage.GUIDE_CHOICE -> {
                ChatStageChoice(
                    uiState = uiState,
                    updateState = updateState
                )
            }

            // onClickSave is passed on with its String argument, unlike the clear, pet and human
            // callbacks, which take none.
            ChatScreenStage.CHAT -> {
                Chat(
                    messages = messages,
                    uiState = uiState,
                    audioState = audioState,
                    onClickPet = onClickPet,
                    onClickHuman = onClickHuman,
                    onClickClear = onClickClear,
                    onClickSave = onClickSave,
                    onClickPlay = onClickPlay,
                    onSeekTo = onSeekTo,
                    isCurrentAudio = isCurrentAudio
                )
            }

            else -> Unit
        }
    }
}
