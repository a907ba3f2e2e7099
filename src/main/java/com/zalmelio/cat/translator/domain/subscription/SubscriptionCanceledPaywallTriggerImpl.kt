/*
 * Opens the subscription-canceled paywall when the trial is canceled and that paywall has not been
 * shown yet. start() combines the subscription state with the bus's opened flag into one boolean,
 * and each time that boolean becomes true it asks the bus for the paywall, collecting in appScope.
 */
package com.zalmelio.cat.translator.domain.subscription

import com.zalmelio.cat.translator.domain.paywall.PaywallNavigationBus

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SubscriptionCanceledPaywallTriggerImpl(
    private val subscriptionState: SubscriptionStateRepository,
    private val paywallNavigationBus: PaywallNavigationBus,
    private val appScope: CoroutineScope,
) : SubscriptionCanceledPaywallTrigger {

    private val started = AtomicBoolean(false)

    override fun start() {
        // compareAndSet turns repeated or concurrent start() calls into no-ops, so only one
        // collector is ever launched.
        if (!started.compareAndSet(false, true)) return

        subscriptionState.state
            .combine(paywallNavigationBus.subCanceledOpened) { subState, opened ->
                subState.isTrialCanceled && !opened
            }
            .distinctUntilChanged()
            .onEach { shouldOpen ->
                if (shouldOpen) paywallNavigationBus.request(placement = "subscription_canceled")
            }
            .launchIn(appScope)
    }
}
