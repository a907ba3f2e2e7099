/*
 * Renders one row of a lazy chat list: the message bubble with its playback progress, then
 * spacing, and after the final message an optional clear/save button pair plus bottom padding. The
 * constructor captures the lists, player state and callbacks once, and invoke is then called for
 * each index. The save button only sets saveDialogRequired to true, so the dialog is left to
 * whatever observes that state.
 */
package com.zalmelio.cat.translator.ui.chat

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.zalmelio.cat.translator.data.entity.Message
import com.zalmelio.cat.translator.service.AudioPlayerUiState
import com.zalmelio.cat.translator.ui.ChatItem
import com.zalmelio.cat.translator.ui.ClearSaveButtons
import ir.kaaveh.sdpcompose.sdp

internal class ChatItemsContent(
    private val items: List<Message>,
    private val isCurrentAudio: (Message) -> Boolean,
    private val audioState: AudioPlayerUiState,
    private val onClickPlay: (Message) -> Unit,
    private val onSeekTo: (Float) -> Unit,
    private val messages: List<Message>,
    private val uiState: ChatUiState,
    private val onClickClear: () -> Unit,
    private val saveDialogRequired: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Only the message the player reports as current gets the live progress and playing flag;
        // every other row shows progress 0 and not playing.
        val current = isCurrentAudio(item)
        ChatItem(
            modifier = with(scope) { Modifier.animateItem() },
            message = item,
            progress = if (current) audioState.currentProgress else 0f,
            isPlaying = current && audioState.isPlaying,
            onClickPlay = onClickPlay,
            onSeekTo = onSeekTo
        )
        // This compares with equals against the last entry of messages, so messages must not be
        // empty here or last() throws.
        if (messages.last() != item) {
            Spacer(modifier = Modifier.height(6.sdp))
        } else {
            // The last message is followed by the clear/save buttons and bottom padding
            if (uiState.hasNonEmptyMessage) {
                // Gives 13 sdp of space above the buttons, which appear only while some message is
                // non-empty; the 95 sdp padding below is added either way.
                Spacer(modifier = Modifier.height(13.sdp))
                ClearSaveButtons(
                    onClickClear = onClickClear,
                    onClickSave = { saveDialogRequired.value = true }
                )
            }
            Spacer(modifier = Modifier.height(95.sdp))
        }
    }
}
