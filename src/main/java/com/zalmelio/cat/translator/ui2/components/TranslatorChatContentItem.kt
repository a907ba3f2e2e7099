/*
 * Renders one chat list row by index: an upgrade banner before every fifth message, then either a
 * human row carrying audio playback state or a cat row. MessageListItem builds a
 * TranslatorChatContentItem and calls its LazyItemScope invoke extension. It passes
 * displayMessages both as the indexed items and as the list used to find the last message.
 */
package com.zalmelio.cat.translator.ui2.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zalmelio.cat.translator.data.entity.Message
import com.zalmelio.cat.translator.service.AudioPlayerUiState
import ir.kaaveh.sdpcompose.sdp

internal class TranslatorChatContentItem(
  private val items: List<Message>,
  val onClickUpgrade: () -> Unit,
  val isCurrentAudio: (Message) -> Boolean,
  val audioState: AudioPlayerUiState,
  val onClickPlay: (Message) -> Unit,
  val onSeekTo: (Float) -> Unit,
  val displayMessages: List<Message>,
  val onClickTryAgain: () -> Unit,
) {

  @Composable
  operator fun LazyItemScope.invoke(index: Int) {
    val item = items[index]
    // A banner precedes every fifth message, cycling through three variants
    if (index > 0 && index % 5 == 0) {
      // The variant follows the index: 5 gives 0, 10 gives 1, 15 gives 2, and 20 wraps back to 0.
      MessageBanner(variant = (index / 5 - 1) % 3, onClick = onClickUpgrade)
      Spacer(modifier = Modifier.height(10.sdp))
    }

    val isThisTrack = isCurrentAudio(item)
    // Only the row whose message is the current track shows progress and playing; every other row
    // shows 0 and stopped.
    val progress = if (isThisTrack) audioState.currentProgress else 0f
    val isPlaying = isThisTrack && audioState.isPlaying

    if (item.isHuman) {
      HumanMessageRow(
        modifier = Modifier.animateItem(),
        message = item,
        progress = progress,
        isActive = isPlaying,
        onClickPlay = onClickPlay,
        onSeekTo = onSeekTo
      )
    } else {
      // Only the last displayed message is marked pending, compared with Message's equals.
      val isSelected = item == displayMessages.lastOrNull()
      CatMessageRow(
        modifier = Modifier.animateItem(),
        message = item,
        isPending = isSelected,
        onRetry = onClickTryAgain
      )
    }
  }
}

@Composable
fun LazyItemScope.MessageListItem(
  index: Int,
  message: Message,
  displayMessages: List<Message>,
  onRetry: () -> Unit,
  isCurrentAudio: (Message) -> Boolean,
  audioState: AudioPlayerUiState,
  onClickPlay: (Message) -> Unit,
  onSeekTo: (Float) -> Unit,
  onAction: () -> Unit,
) {
  val content = TranslatorChatContentItem(
    displayMessages, onAction, isCurrentAudio, audioState, onClickPlay, onSeekTo, displayMessages, onRetry,
  )
  // The with block brings the instance into scope, so its member extension invoke runs on this
  // LazyItemScope.
  with(content) { invoke(index) }
}
