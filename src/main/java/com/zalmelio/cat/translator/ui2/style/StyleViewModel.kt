/*
 * Builds the style picker's state by combining the chat style repository with the subscription
 * state. It produces one StyleItem per ChatStyle entry, carrying its unlock status, selection and
 * optional progress label. The combined flow runs only while collected, with a FLOW_TIMEOUT_MILLIS
 * grace period, and starts from an empty StyleUiState. Clicks consult the latest uiState to either
 * select the style or request the paywall. Coach-mark visibility is seeded from preferences and
 * persisted when dismissed.
 */
package com.zalmelio.cat.translator.ui2.style

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalmelio.cat.translator.FLOW_TIMEOUT_MILLIS
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import com.zalmelio.cat.translator.domain.chat.ChatStyle
import com.zalmelio.cat.translator.domain.chat.ChatStyleAccess
import com.zalmelio.cat.translator.domain.chat.ChatStyleRepository
import com.zalmelio.cat.translator.domain.paywall.PaywallNavigationBus
import com.zalmelio.cat.translator.domain.subscription.SubscriptionStateRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class StyleViewModel(
    private val chatStyleRepository: ChatStyleRepository,
    subscriptionState: SubscriptionStateRepository,
    private val paywallNavigationBus: PaywallNavigationBus,
    private val preferencesRepository: PreferencesRepository
) : ViewModel() {

    /**
     * Read once at construction, so this is true only if the stored flag says the coach mark has
     * not been seen.
     */
    private val _coachVisible = MutableStateFlow(!preferencesRepository.hasSeenStyleCoachMark())
    val coachVisible: StateFlow<Boolean> = _coachVisible.asStateFlow()

    val uiState: StateFlow<StyleUiState> = combine(
        chatStyleRepository.state,
        subscriptionState.state
    ) { chatStyleState, subscriptionHandlerState ->
        val hasChatStylesAccess = subscriptionHandlerState.hasChatStylesAccess
        val translationCount = chatStyleState.translationCount
        StyleUiState(
            items = ChatStyle.entries.map { style ->
                StyleItem(
                    style = style,
                    isUnlocked = ChatStyleAccess.isUnlocked(style, translationCount, hasChatStylesAccess),
                    isSelected = style == chatStyleState.selectedStyle,
                    progressLabel = unlockProgressLabel(style, translationCount, hasChatStylesAccess)
                )
            },
            hasChatStylesAccess = hasChatStylesAccess
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(FLOW_TIMEOUT_MILLIS),
        initialValue = StyleUiState()
    )

    fun onStyleClick(style: ChatStyle) {
        // Looks only in the current snapshot, so a click before the first emission, when items is
        // still empty, is ignored.
        val item = uiState.value.items.find { it.style == style } ?: return
        if (item.isUnlocked) {
            chatStyleRepository.selectStyle(style)
        } else {
            // Locked styles never change the selection; instead they raise a paywall request
            // tagged with this source key.
            paywallNavigationBus.request("translation_style")
        }
    }

    fun onDismissCoach() {
        // The guard makes repeated dismissals no-ops, so the preference is written at most once
        // per ViewModel.
        if (_coachVisible.value) {
            preferencesRepository.setSeenStyleCoachMark()
            _coachVisible.value = false
        }
    }

    private fun unlockProgressLabel(
        style: ChatStyle,
        translationCount: Int,
        hasChatStylesAccess: Boolean
    ): String? {
        // Returns the unlock threshold as text only for a FREE-tier style that is still locked
        // without access. For example, with unlockThreshold 10 and translationCount 3 it returns
        // "10", while at count 10 or above it returns null.
        if (hasChatStylesAccess) return null
        if (style.tier != ChatStyle.Tier.FREE) return null
        if (translationCount >= style.unlockThreshold) return null
        return style.unlockThreshold.toString()
    }
}
