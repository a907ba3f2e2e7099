/*
 * Turns new-games screen events into navigation: settings and language go to fixed routes through
 * the navigation manager, while each paywall click asks the paywall bus for a placement by name.
 */
package com.zalmelio.cat.translator.ui.game

import androidx.lifecycle.ViewModel
import com.zalmelio.cat.translator.domain.paywall.PaywallNavigationBus
import com.zalmelio.cat.translator.navigation.NavigationManagerContract

internal class NewGamesViewModel(
    private val navigationManager: NavigationManagerContract,
    private val paywallNavigationBus: PaywallNavigationBus,
) : ViewModel() {

    fun onEvent(event: NewGamesEvent) {
        // The when is exhaustive over the sealed interface, so a new NewGamesEvent will not
        // compile until it gets a branch here.
        when (event) {
            NewGamesEvent.ClickSettings -> {
                navigationManager.navigate(route = "settings")
            }

            NewGamesEvent.ClickLanguage -> {
                navigationManager.navigate(route = "language2")
            }

            NewGamesEvent.ClickTokensPaywall -> {
                paywallNavigationBus.request(placement = "tokens")
            }

            NewGamesEvent.ClickMainPaywall -> {
                paywallNavigationBus.request(placement = "main")
            }

            NewGamesEvent.ClickSpecialPaywall -> {
                paywallNavigationBus.request(placement = "special")
            }
        }
    }

}
