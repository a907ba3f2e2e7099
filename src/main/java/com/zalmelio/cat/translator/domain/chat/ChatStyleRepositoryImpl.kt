/*
 * Keeps chat style state in a state flow backed by preferences. Both changes write to preferences
 * first and then update the flow, so the stored value and the observed state agree.
 */
package com.zalmelio.cat.translator.domain.chat

import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ChatStyleRepositoryImpl(
    private val preferences: PreferencesRepository,
) : ChatStyleRepository {

    /**
     * Built once at construction from stored values. A missing or unknown style id starts as
     * BABY_CAT.
     */
    private val _state = MutableStateFlow(
        ChatStyleState(
            selectedStyle = ChatStyle.fromId(preferences.getChatStyleId()),
            translationCount = preferences.getChatTranslationCount(),
        ),
    )
    override val state: StateFlow<ChatStyleState> = _state.asStateFlow()

    override fun selectStyle(style: ChatStyle) {
        preferences.setChatStyleId(style.id)
        _state.update { it.copy(selectedStyle = style) }
    }

    override fun incrementTranslationCount() {
        // The new count is taken from the flow's current value, not re-read from preferences.
        val newCount = _state.value.translationCount + 1
        preferences.setChatTranslationCount(newCount)
        _state.update { it.copy(translationCount = newCount) }
    }
}
