/*
 * Runs the app's one-time paywall startup. It first loads the "GENERAL_CONFIG" paywall with a
 * five-second duration argument. If the user qualifies, it then launches an app-scoped collector
 * that prefetches the home paywall for each subscription state. Last, it passes an open-paywall
 * request from the launching intent to the navigation bus.
 */
package com.zalmelio.cat.translator.domain.bootstrap

import android.content.Intent
import com.adapty.utils.seconds
import com.zalmelio.cat.translator.IntentKeys
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import com.zalmelio.cat.translator.domain.paywall.PaywallLoader
import com.zalmelio.cat.translator.domain.paywall.PaywallNavigationBus
import com.zalmelio.cat.translator.domain.paywall.PaywallPrefetcher
import com.zalmelio.cat.translator.domain.subscription.SubscriptionStateRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class PaywallBootstrapCoordinatorImpl(
    private val paywallLoader: PaywallLoader,
    internal val paywallPrefetcher: PaywallPrefetcher,
    private val subscriptionStateRepository: SubscriptionStateRepository,
    private val preferencesRepository: PreferencesRepository,
    private val paywallNavigationBus: PaywallNavigationBus,
    private val appScope: CoroutineScope,
) : PaywallBootstrapCoordinator {

    private val started = AtomicBoolean(false)

    override suspend fun start(intent: Intent?) {
        // The atomic check-and-set lets only the first call proceed, even when two calls race.
        // Every later call returns without loading again, launching a second collector or reading
        // the intent.
        if (!started.compareAndSet(false, true)) return

        paywallLoader.load("GENERAL_CONFIG", 5.seconds)

        // Keep the home paywall prefetched for every later subscription state change
        val shouldPrefetch = subscriptionStateRepository.state.value.isSubscribed ||
            preferencesRepository.isSurveyCompleted() ||
            preferencesRepository.getWeb2WaveUserId() != null
        // The condition is checked only once, here. If none of the three parts holds at start, no
        // collector is launched, and later subscription changes cause no prefetch.
        if (shouldPrefetch) {
            appScope.launch {
                subscriptionStateRepository.state.collect(PrefetchOnSubscriptionChange(this@PaywallBootstrapCoordinatorImpl))
            }
        }

        // Open the paywall if the launching intent asks for it
        if (intent?.getBooleanExtra(IntentKeys.OPEN_PAYWALL, false) == true) {
            // A missing placement extra gives null, which is passed to the bus unchanged.
            val placement = intent.getStringExtra(IntentKeys.OPEN_PAYWALL_PLACEMENT)
            paywallNavigationBus.request(placement)
        }
    }
}
