/*
 * Forwards each emitted subscription state to the coordinator's prefetcher as a home-paywall
 * prefetch. The subscribed, trial-canceled and games-access flags are copied one to one.
 */
package com.zalmelio.cat.translator.domain.bootstrap

import com.zalmelio.cat.translator.domain.subscription.SubscriptionState
import kotlinx.coroutines.flow.FlowCollector

class PrefetchOnSubscriptionChange(private val paywallBootstrapCoordinatorImpl: PaywallBootstrapCoordinatorImpl) : FlowCollector<SubscriptionState> {
    override suspend fun emit(value: SubscriptionState) {
        // This works only because the coordinator exposes paywallPrefetcher as internal rather
        // than private.
        paywallBootstrapCoordinatorImpl.paywallPrefetcher.prefetchHome(
            isSubscribed = value.isSubscribed,
            isTrialCanceled = value.isTrialCanceled,
            hasGamesAccess = value.hasGamesAccess,
        )
    }
}
