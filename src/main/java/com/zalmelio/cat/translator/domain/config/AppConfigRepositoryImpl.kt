/*
 * Publishes the app configuration as a state flow that callers observe and change through two
 * setters. The advertising flag is read from preferences at construction and written back on every
 * change. The general config and the two flags derived from it stay only in memory and remain null
 * or false until setGeneralConfig runs.
 */
package com.zalmelio.cat.translator.domain.config

import com.zalmelio.cat.translator.BuildConfig
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import com.zalmelio.cat.translator.shouldUpdate
import com.zalmelio.cat.translator.ui.adapty.model.GeneralConfigModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AppConfigRepositoryImpl(
    private val preferencesRepository: PreferencesRepository
) : AppConfigRepository {

    /**
     * Building the initial value reads preferences, so creating this repository does a preferences
     * lookup.
     */
    private val _config = MutableStateFlow(
        AppConfig(
            generalConfig = null,
            shouldShowReviewPaywall = false,
            shouldShowUpdateScreen = false,
            advertisingEnabled = preferencesRepository.isAdvertisingEnabled()
        )
    )
    override val config: StateFlow<AppConfig> = _config.asStateFlow()

    override fun setGeneralConfig(value: GeneralConfigModel) {
        // update reruns its lambda atomically against the latest value, so a concurrent
        // setAdvertisingEnabled is not overwritten by this copy.
        _config.update {
            // Exact string match of the running version with app_version, so "8.3.0" does not match "8.3".
            it.copy(
                generalConfig = value,
                shouldShowReviewPaywall = BuildConfig.VERSION_NAME == value.review_settings.app_version && value.review_settings.present_only_review_placement,
                shouldShowUpdateScreen = value.shouldUpdate()
            )
        }
    }

    override fun setAdvertisingEnabled(value: Boolean) {
        // It is persisted as well as emitted, so the choice survives a restart and seeds the next
        // instance's initial value.
        preferencesRepository.setAdvertisingEnabled(value)
        _config.update {
            it.copy(
                advertisingEnabled = value
            )
        }
    }
}
