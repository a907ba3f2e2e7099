package com.zalmelio.cat.translator.ui2.onboarding

/**
 * Variant of the onboarding flow.
 */
enum class OnboardingFlow {
    /**
     * Declaration order sets each constant's ordinal, so reordering changes ordinals.
     */
    A,
    B,
}
