package com.zalmelio.cat.translator.domain.config

import kotlinx.coroutines.flow.StateFlow

interface LocalizationStateRepository {
    /**
     * StateFlow emits only on change, so setting the same value again notifies no one.
     */
    val newLocalization: StateFlow<Boolean>

    /**
     * Обновить состояние флага новых локализаций (локально и в PreferencesRepository).
     */
    fun setNewLocalization(value: Boolean)
}
