package com.zalmelio.cat.translator.ui2.onboarding

/**
 * Paywall placement IDs for the onboarding flow.
 *
 * [p1]/[s1]/[u1] — main, special and upsell placements of the first chain.
 *
 * Second chain (after onboarding2):
 *   Not subscribed — [p2]/[s2]/[u2].
 *   Already subscribed — [p3]/[s3]/[u3].
 */
data class OnboardingPlacements(
    val p1: String = "onboarding",
    val s1: String = "special",
    val u1: String = "upsell",
    val p2: String = "survey",
    val s2: String = "survey_special",
    val u2: String = "survey_upsell",
    val p3: String = "games",
    val s3: String = "games_special",
    val u3: String = "games_upsell",
)
