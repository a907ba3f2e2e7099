/*
 * Maps the placement that triggered a paywall to an ordered chain of placement names, built from
 * Placement enum names. The review flag overrides everything, a canceled trial redirects only the
 * main placement, and any unlisted trigger falls back to a one-item chain holding its own id.
 */
package com.zalmelio.cat.translator.ui.adapty

import com.zalmelio.cat.translator.ui2.paywall.PaywallChainPlacements

fun resolvePaywallChain(
    triggerPlacementId: String,
    isTrialCanceled: Boolean,
    shouldShowReviewPaywall: Boolean,
): PaywallChainPlacements {
    if (shouldShowReviewPaywall) {
        // Checked before the trigger id, so the review chain wins for every placement.
        return PaywallChainPlacements("REVIEW")
    }
    return when (triggerPlacementId) {
        Placement.main.name -> when {
            isTrialCanceled -> PaywallChainPlacements(Placement.subscription_canceled.name)
            else -> PaywallChainPlacements(Placement.main.name, Placement.special.name, Placement.upsell.name)
        }
        Placement.translation_style.name ->
            PaywallChainPlacements(Placement.translation_style.name)
        Placement.games.name ->
            PaywallChainPlacements(Placement.games.name, Placement.games_special.name, Placement.games_upsell.name)
        Placement.tokens_special.name ->
            PaywallChainPlacements(Placement.tokens_special.name, null, Placement.tokens_upsell.name)
        Placement.tokens.name ->
            PaywallChainPlacements(Placement.tokens.name, Placement.tokens_special.name, Placement.tokens_upsell.name)
        else -> PaywallChainPlacements(triggerPlacementId)
    }
}
