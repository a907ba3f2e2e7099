/*
 * Turns Adapty profile updates into app subscription state and its side effects. start() registers
 * an Adapty callback that only enqueues profiles into an unbounded channel, and a single coroutine
 * on appScope drains it so each profile is handled serially in arrival order. For each profile,
 * handleProfile derives a SubscriptionState from the Adapty flags plus an optional Web2Wave check,
 * and publishes it. It then resets the canceled-subscription paywall flag on a cancellation
 * transition, notifies the cancellation coordinator, passes the profile to coins, and writes a
 * token transaction when a user id exists.
 */
package com.zalmelio.cat.translator.domain.subscription

import com.adapty.models.AdaptyProfile
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import com.zalmelio.cat.translator.domain.adapty.AdaptyClient
import com.zalmelio.cat.translator.domain.coins.CoinsRepository
import com.zalmelio.cat.translator.domain.config.UserSessionRepository
import com.zalmelio.cat.translator.domain.paywall.PaywallNavigationBus
import com.zalmelio.cat.translator.ui.adapty.hasGamesAccess
import com.zalmelio.cat.translator.ui.adapty.isOnTrial
import com.zalmelio.cat.translator.ui.adapty.isSubscribed
import com.zalmelio.cat.translator.ui.adapty.willRenew
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class AdaptyProfileListenerImpl(
    private val adaptyClient: AdaptyClient,
    private val userSession: UserSessionRepository,
    private val preferencesRepository: PreferencesRepository,
    private val web2WaveChecker: Web2WaveSubscriptionChecker,
    private val subscriptionState: SubscriptionStateRepository,
    private val coinsRepository: CoinsRepository,
    private val cancellationCoordinator: CancellationNotificationCoordinator,
    private val tokenTransactionWriter: TokenSubscriptionTransactionWriter,
    private val paywallNavigationBus: PaywallNavigationBus,
    private val appScope: CoroutineScope,
) : AdaptyProfileListener {

    private val started = AtomicBoolean(false)

    /**
     * An unlimited buffer lets trySend in the callback succeed without suspending, so no profile
     * is dropped while an earlier one is still being handled.
     */
    private val profiles = Channel<AdaptyProfile>(Channel.UNLIMITED)

    /**
     * Set up the Adapty profile listener. Calls after the first one are ignored.
     */
    override fun start() {
        if (!started.compareAndSet(false, true)) return
        // Updates are queued and handled one at a time, in arrival order, on appScope.
        appScope.launch {
            for (profile in profiles) handleProfile(profile)
        }
        adaptyClient.setProfileListener { profile ->
            profiles.trySend(profile)
        }
    }

    private suspend fun handleProfile(profile: AdaptyProfile) {
        val isSubscribed = profile.isSubscribed()
        val willRenew = profile.willRenew()
        val hasGamesAccess = profile.hasGamesAccess()
        val isOnTrial = profile.isOnTrial()

        // Web2Wave is checked only when a Web2Wave user id is stored; without one it counts as
        // inactive.
        val web2WaveActive = preferencesRepository.getWeb2WaveUserId()?.let {
            web2WaveChecker.check(it)
        } ?: false

        // Read before update so the transition check below can compare old and new values.
        val previousState = subscriptionState.state.value

        // An active Web2Wave subscription forces the first, third and fourth flags true and the
        // fifth false. For example, if Adapty is subscribed on trial, will not renew and there is
        // no Web2Wave, the flags are true, true, hasGamesAccess, false, true, false.
        val newState = SubscriptionState(
            isSubscribed || web2WaveActive,
            isSubscribed,
            hasGamesAccess || web2WaveActive,
            (isSubscribed && !isOnTrial) || web2WaveActive,
            !web2WaveActive && isSubscribed && !willRenew,
            willRenew,
        )
        subscriptionState.update(newState)
        if (!previousState.isTrialCanceled && newState.isTrialCanceled) {
            // Trial cancellation just became true: clear the opened flag so the
            // canceled-subscription paywall can be shown again.
            paywallNavigationBus.setSubCanceledOpened(false)
        }
        cancellationCoordinator.onSubscriptionStateChanged(newState)
        coinsRepository.handleProfile(profile)

        // Without a signed-in user id, no token transaction is written.
        userSession.userId.value?.let { uid ->
            tokenTransactionWriter.writeIfTokenSub(uid, profile)
        }
    }
}
