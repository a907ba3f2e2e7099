/*
 * Screen state that the chat view model replaces with copies; only microphone access has no
 * default.
 */
package com.zalmelio.cat.translator.ui.chat

data class ChatUiState(
    val screenStage: ChatScreenStage = ChatScreenStage.CHAT,
    val chatStage: ChatStage = ChatStage.DEFAULT,
    val hasRecordAudioAccess: Boolean,
    val hasNonEmptyMessage: Boolean = false
)
