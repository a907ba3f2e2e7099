/*
 * Mirrors a persisted new-localization flag in a state flow. The initial value is read from
 * preferences, and each set writes preferences first and then emits.
 */
package com.zalmelio.cat.translator.domain.config

import com.zalmelio.cat.translator.data.repository.PreferencesRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LocalizationStateRepositoryImpl(
    private val preferencesRepository: PreferencesRepository
) : LocalizationStateRepository {

    private val _newLocalization = MutableStateFlow(preferencesRepository.getNewLocalization())
    override val newLocalization: StateFlow<Boolean> = _newLocalization.asStateFlow()

    override fun setNewLocalization(value: Boolean) {
        preferencesRepository.setNewLocalization(value)
        // Setting the value it already holds emits nothing, because StateFlow skips equal values.
        _newLocalization.value = value
    }
}
