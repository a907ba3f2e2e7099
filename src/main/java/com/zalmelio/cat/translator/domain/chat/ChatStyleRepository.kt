/*
 * Exposes the current chat style state and the two operations that change it.
 */
package com.zalmelio.cat.translator.domain.chat

import kotlinx.coroutines.flow.StateFlow

interface ChatStyleRepository {
    val state: StateFlow<ChatStyleState>
    fun selectStyle(style: ChatStyle)
    fun incrementTranslationCount()
}
