/*
 * Holds chat screen state; only record-audio access has no default, so every caller must supply
 * it.
 */
package com.zalmelio.cat.translator.ui2.chat

data class ChatUiState(
    val isHuman: Boolean = true,
    val screenStage: ChatScreenStage = ChatScreenStage.CHAT,
    val chatStage: ChatStage = ChatStage.DEFAULT,
    val hasRecordAudioAccess: Boolean,
    val hasNonEmptyMessage: Boolean = false,
)
