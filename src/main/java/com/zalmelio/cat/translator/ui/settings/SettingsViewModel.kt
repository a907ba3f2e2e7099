/*
 * Settings screen model: its state comes from the subscription repository, one-shot actions go to
 * the UI through a channel, and navigation calls go straight to the navigation manager and the
 * paywall bus.
 */
package com.zalmelio.cat.translator.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import com.zalmelio.cat.translator.domain.paywall.PaywallNavigationBus
import com.zalmelio.cat.translator.domain.subscription.SubscriptionStateRepository
import com.zalmelio.cat.translator.navigation.NavigationManagerContract
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

class SettingsViewModel(
    private val preferencesRepository: PreferencesRepository,
    subscriptionStateRepository: SubscriptionStateRepository,
    private val navigationManager: NavigationManagerContract,
    private val paywallNavigationBus: PaywallNavigationBus,
) : ViewModel() {

    /**
     * Shared eagerly in viewModelScope, and not subscribed until the first emission; the stored
     * user id is read again only when subscription state emits.
     */
    val state: StateFlow<SettingsUiState> = subscriptionStateRepository.state
        .map { settingsState(it.isSubscribed, it.isTrialCanceled) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, settingsState(false, false))

    /**
     * Buffered, so actions sent while nobody collects wait for the screen; each action reaches a
     * single collector, and trySend drops it once the buffer is full.
     */
    private val _actions = Channel<SettingsAction>(Channel.BUFFERED)
    val actions: Flow<SettingsAction> = _actions.receiveAsFlow()

    private fun settingsState(isSubscribed: Boolean, isTrialCanceled: Boolean) = SettingsUiState(
        web2waveUserId = preferencesRepository.getWeb2WaveUserId(),
        isSubscribed = isSubscribed,
        isTrialCanceled = isTrialCanceled,
    )

    fun onBackClick() = navigationManager.goBack()
    fun onTermsClick() { _actions.trySend(SettingsAction.OpenUrl(SettingsUrl.TERMS)) }
    fun onPrivacyClick() { _actions.trySend(SettingsAction.OpenUrl(SettingsUrl.PRIVACY)) }
    fun onShareClick() { _actions.trySend(SettingsAction.ShareApp) }
    /**
     * Route strings must match the routes registered in the navigation graph.
     */
    fun onLanguageClick() = navigationManager.navigate("language2")
    fun onSignInClick() = navigationManager.navigate("activate_sub_email")
    fun onManageSubClick() {
        // With no stored user id, an empty string is passed along with the URL.
        _actions.trySend(SettingsAction.OpenUrl(SettingsUrl.MANAGE_SUB, preferencesRepository.getWeb2WaveUserId().orEmpty()))
    }
    /**
     * "special" is the placement name handed to whoever listens on the bus.
     */
    fun onBannerClick() = paywallNavigationBus.request("special")
}
