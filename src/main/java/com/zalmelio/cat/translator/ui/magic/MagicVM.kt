/*
 * Holds the magic screen's state and turns user events into navigation routes or paywall requests.
 * Tab switches replace the state with a changed copy, and wasLibraryUpdated both stores the latest
 * library counts and reports whether they differ from the stored ones.
 */
package com.zalmelio.cat.translator.ui.magic

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.zalmelio.cat.translator.domain.paywall.PaywallNavigationBus
import com.zalmelio.cat.translator.navigation.NavigationManagerContract

class MagicVM(
    private val navigationManager: NavigationManagerContract,
    private val paywallNavigationBus: PaywallNavigationBus,
) : ViewModel() {
    /**
     * Compose snapshot state, so composables reading it recompose on each replacement; only this
     * class can assign it.
     */
    var uiState by mutableStateOf(MagicUiState())
        private set

    // Functions for switching tabs
    fun switchToCreationTab() {
        uiState = uiState.copy(isCreationTab = true)
    }

    fun switchToLibraryTab() {
        uiState = uiState.copy(isCreationTab = false)
    }

    fun wasLibraryUpdated(videos: Int, images: Int): Boolean {
        val oldVideos = uiState.libraryVideos
        val oldImages = uiState.libraryImages
        uiState = uiState.copy(libraryVideos = videos, libraryImages = images)
        // The first call only stores counts and returns false, because nothing was stored before;
        // e.g. stored 3 videos, then called with 4, returns true.
        return (oldVideos != null && oldVideos != videos)
                ||
                (oldImages != null && oldImages != images)
    }

    fun onEvent(event: MagicEvent) {
        when (event) {
            MagicEvent.ClickSettings -> navigationManager.navigate("settings")
            MagicEvent.ClickLanguage -> navigationManager.navigate("language2")
            MagicEvent.ClickMainPaywall -> paywallNavigationBus.request("main")
            MagicEvent.ClickTokensPaywall -> paywallNavigationBus.request("tokens")
            MagicEvent.ClickTokensSpecialPaywall -> paywallNavigationBus.request("tokens_special")
            MagicEvent.ClickSpecialPaywall -> paywallNavigationBus.request("special")
        }
    }
}
