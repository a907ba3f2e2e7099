package com.zalmelio.cat.translator.ui2.onboarding

import com.zalmelio.cat.translator.ui2.paywall.PaywallChainPlacements

/** Steps in the full onboarding sequence. */
sealed class OnboardingStep {
    /** First onboarding screen; the initial step. */
    data object Onboarding1 : OnboardingStep()

    /** Paywall chain shown after onboarding1. */
    data object FirstPaywallChain : OnboardingStep()

    /** Second onboarding screen. */
    data object Onboarding2 : OnboardingStep()

    /**
     * Paywall chain shown after onboarding2.
     * Not subscribed: p2 / s2 / u2.
     * Already subscribed: p3 / s3 / u3.
     */
    data class SecondPaywallChain(val placements: PaywallChainPlacements) : OnboardingStep()

    /** Onboarding complete. */
    data object Done : OnboardingStep()
}
