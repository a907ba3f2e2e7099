/*
 * Checks which placements PaywallDisplayRules shows for given subscription and games-access flags,
 * and that a paywall needs a view config or a remote config.
 */
package com.zalmelio.cat.translator.domain.paywall

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PaywallDisplayRulesTest {
    private val rules = PaywallDisplayRules()

    @Test
    fun gamesPaywallsHideOnceGamesAccessIsOwned() {
        // games placements ignore the subscription: a subscriber without games access still sees
        // one, while owning games access hides it.
        assertTrue(rules.shouldDisplay("games", isSubscribed = true, hasGamesAccess = false))
        assertFalse(rules.shouldDisplay("games_special", isSubscribed = false, hasGamesAccess = true))
    }

    @Test
    fun unlistedPlacementsHideFromSubscribersOnly() {
        assertTrue(rules.shouldDisplay("main", isSubscribed = false, hasGamesAccess = false))
        assertFalse(rules.shouldDisplay("main", isSubscribed = true, hasGamesAccess = true))
        // subscription_canceled is exempt from the rule that hides placements from subscribers.
        assertTrue(rules.shouldDisplay("subscription_canceled", isSubscribed = true, hasGamesAccess = false))
    }

    @Test
    fun paywallNeedsAViewOrARemoteConfig() {
        assertFalse(rules.canDisplay(hasViewConfig = false, hasRemoteConfig = false))
        assertTrue(rules.canDisplay(hasViewConfig = false, hasRemoteConfig = true))
    }
}
