/*
 * Keeps the vocabulary screen's state and turns its events into navigation or paywall requests.
 * The state sits in a Compose snapshot holder, so composables that read uiState recompose when it
 * is replaced. switchToHuman and switchToCat each swap in a copy that differs only in isHuman.
 */
package com.zalmelio.cat.translator.ui.vocabulary

import androidx.compose.runtime.mutableStateOf

import com.zalmelio.cat.translator.data.repository.AmplitudeRepository
import com.zalmelio.cat.translator.domain.paywall.PaywallNavigationBus
import com.zalmelio.cat.translator.navigation.NavigationManagerContract
import com.zalmelio.cat.translator.service.AudioViewModel

class VocabularyVM(
    amplitudeRepository: AmplitudeRepository,
    private val navigationManager: NavigationManagerContract,
    private val paywallNavigationBus: PaywallNavigationBus,
) : AudioViewModel(amplitudeRepository) {

    /**
     * Compose state holder; the private setter on uiState means only this class can replace the
     * value.
     */
    private val uiStateHolder = mutableStateOf(VocabularyUiState())
    var uiState: VocabularyUiState
        get() = uiStateHolder.value
        private set(value) {
            uiStateHolder.value = value
        }

    fun switchToHuman() {
        uiState = uiState.copy(isHuman = true)
    }

    fun switchToCat() {
        uiState = uiState.copy(isHuman = false)
    }

    /**
     * Settings and language go through navigationManager by literal route string, so a typo is not
     * caught at compile time; the three paywall events instead pass a key to paywallNavigationBus.
     */
    fun onEvent(event: VocabularyEvent) {
        when (event) {
            VocabularyEvent.ClickSettings -> navigationManager.navigate("settings")
            VocabularyEvent.ClickLanguage -> navigationManager.navigate("language2")
            VocabularyEvent.ClickMainPaywall -> paywallNavigationBus.request("main")
            VocabularyEvent.ClickSpecialPaywall -> paywallNavigationBus.request("special")
            VocabularyEvent.ClickTokensPaywall -> paywallNavigationBus.request("tokens")
        }
    }
}
