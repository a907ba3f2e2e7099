package com.zalmelio.cat.translator.domain.paywall

import com.zalmelio.cat.translator.ui2.onboarding.OnboardingFlow

/**
 * Fire-and-forget paywall prefetching. Results are expected to land in [PaywallCache]
 * so the consuming screen can render instantly.
 */
interface PaywallPrefetcher {
    /**
     * Returns immediately. The fetched paywalls are picked up through [PaywallCache.observe], not
     * returned.
     */
    fun prefetchHome(isSubscribed: Boolean, isTrialCanceled: Boolean, hasGamesAccess: Boolean)
    fun prefetchOnboarding(flow: OnboardingFlow)
}
