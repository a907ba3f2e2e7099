/*
 * Keeps the subscription state in a MutableStateFlow exposed read-only. It is seeded at
 * construction with only isSubscribed read from preferences, and every other flag is false. update
 * persists isSubscribed before it publishes the new state, so the stored flag already matches what
 * collectors such as the paywall trigger see next.
 */
package com.zalmelio.cat.translator.domain.subscription

import com.zalmelio.cat.translator.data.repository.PreferencesRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SubscriptionStateRepositoryImpl(
    private val preferencesRepository: PreferencesRepository,
) : SubscriptionStateRepository {

    // Initial state comes from the persisted subscription flag.
    private val _state = MutableStateFlow(
        SubscriptionState(
            isSubscribed = preferencesRepository.isSubscribed(),
        )
    )

    override val state: StateFlow<SubscriptionState> = _state.asStateFlow()

    override fun update(newState: SubscriptionState) {
        // Keep the persisted flag in sync with the current state.
        preferencesRepository.setSubscribed(newState.isSubscribed)
        // StateFlow ignores a value equal to the current one, so collectors get no emission for an
        // identical state.
        _state.value = newState
    }

    private companion object {
        val PREMIUM_STATE = SubscriptionState(
            isSubscribed = true,
            isAdaptySubscribed = true,
            hasGamesAccess = true,
            hasChatStylesAccess = true,
            isTrialCanceled = false,
            willRenew = true,
        )
    }
}
