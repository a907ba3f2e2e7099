/*
 * Unlocks premium access in the shared subscription state. activate saves the email as the
 * Web2Wave user id, asks the checker about that email, and only on a true answer writes back a
 * copy of the current state with the subscription, games and chat-style flags set.
 * activateForReview writes the same copy without saving or checking anything.
 */
package com.zalmelio.cat.translator.domain.activatesub

import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import com.zalmelio.cat.translator.domain.subscription.SubscriptionStateRepository
import com.zalmelio.cat.translator.domain.subscription.Web2WaveSubscriptionChecker

class ActivateSubscriptionServiceImpl(
    private val preferencesRepository: PreferencesRepository,
    private val web2WaveSubscriptionChecker: Web2WaveSubscriptionChecker,
    private val subscriptionState: SubscriptionStateRepository
) : ActivateSubscriptionService {

    override suspend fun activate(email: String) {
        // Saved before the check runs, so the id stays stored even when the check returns false or
        // throws.
        preferencesRepository.setWeb2WaveUserId(email)

        val hasUser = web2WaveSubscriptionChecker.check(email)
        if (!hasUser) {
            // A false answer leaves the state untouched, so flags granted earlier are not revoked
            // here.
            return
        }

        // copy keeps every other field of the current state and only forces the three flags an active
        // Web2Wave subscription grants to true.
        subscriptionState.state.value.copy(
            isSubscribed = true,
            hasGamesAccess = true,
            hasChatStylesAccess = true
        ).also {
            subscriptionState.update(it)
        }
    }

    override fun activateForReview() {
        subscriptionState.state.value.copy(
            isSubscribed = true,
            hasGamesAccess = true,
            hasChatStylesAccess = true
        ).also {
            subscriptionState.update(it)
        }
    }
}
