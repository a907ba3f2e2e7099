/*
 * Checks resolvePaywallChain, which turns a trigger placement plus the trial-canceled and review
 * flags into a PaywallChainPlacements. That result holds a first placement and optional special
 * and upsell steps.
 */
package com.zalmelio.cat.translator.paywall

import com.zalmelio.cat.translator.ui.adapty.resolvePaywallChain
import com.zalmelio.cat.translator.ui2.paywall.PaywallChainPlacements
import org.junit.Assert.assertEquals
import org.junit.Test

class PaywallChainResolverTest {
    private fun chain(trigger: String, trialCanceled: Boolean = false, review: Boolean = false) =
        resolvePaywallChain(trigger, trialCanceled, review)

    @Test
    fun eachTriggerOpensItsOwnChain() {
        assertEquals(PaywallChainPlacements("main", "special", "upsell"), chain("main"))
        assertEquals(PaywallChainPlacements("games", "games_special", "games_upsell"), chain("games"))
        assertEquals(PaywallChainPlacements("tokens", "tokens_special", "tokens_upsell"), chain("tokens"))
        // Starting from tokens_special skips the special step but keeps the upsell.
        assertEquals(PaywallChainPlacements("tokens_special", null, "tokens_upsell"), chain("tokens_special"))
        // Placements without a chain of their own stand alone.
        assertEquals(PaywallChainPlacements("translation_style"), chain("translation_style"))
        assertEquals(PaywallChainPlacements("survey"), chain("survey"))
    }

    @Test
    fun aCanceledTrialTurnsMainIntoTheCanceledOfferAndAPendingReviewOverridesAll() {
        assertEquals(PaywallChainPlacements("subscription_canceled"), chain("main", trialCanceled = true))
        // A canceled trial replaces only main; games keeps its chain.
        assertEquals(PaywallChainPlacements("games", "games_special", "games_upsell"), chain("games", trialCanceled = true))
        // A pending review wins over both the canceled trial and the trigger.
        assertEquals(PaywallChainPlacements("REVIEW"), chain("main", trialCanceled = true, review = true))
        assertEquals(PaywallChainPlacements("REVIEW"), chain("tokens", review = true))
    }
}
