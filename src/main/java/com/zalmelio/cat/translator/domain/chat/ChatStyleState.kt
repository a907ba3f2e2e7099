/*
 * Holds the selected style and translation count; defaults are BABY_CAT and zero.
 */
package com.zalmelio.cat.translator.domain.chat

data class ChatStyleState(
    val selectedStyle: ChatStyle = ChatStyle.DEFAULT,
    val translationCount: Int = 0,
)
