/*
 * Immutable UI state in which every property has a default value.
 */
package com.zalmelio.cat.translator.ui2.chat

import com.zalmelio.cat.translator.domain.chat.ChatStyle

/**
 * Only progressTarget is nullable; it starts as null, while progressCurrent starts at zero.
 */
data class TranslatorUiState(
    val isSubscribed: Boolean = false,
    val hasChatStylesAccess: Boolean = false,
    val coins: Int = 0,
    val selectedStyle: ChatStyle = ChatStyle.DEFAULT,
    val progressStyle: ChatStyle = ChatStyle.DEFAULT,
    val progressCurrent: Int = 0,
    val progressTarget: Int? = null
)
