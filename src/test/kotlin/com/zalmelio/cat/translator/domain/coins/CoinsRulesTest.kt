/*
 * Runs pure unit checks of the coin arithmetic, the transaction reward and the kit-description
 * placeholder, with no Android runtime involved.
 */
package com.zalmelio.cat.translator.domain.coins

import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyProfile.NonSubscription
import com.zalmelio.cat.translator.data.firestore.document.Transaction
import com.zalmelio.cat.translator.data.firestore.document.calculateTotalReward
import com.zalmelio.cat.translator.domain.content.substituteKitDescription
import com.zalmelio.cat.translator.ui.adapty.model.Coins
import com.zalmelio.cat.translator.ui.adapty.model.GeneralConfigModel
import java.time.Instant
import java.time.temporal.ChronoUnit.DAYS
import org.junit.Assert.assertEquals
import org.junit.Test

class CoinsRulesTest {
    @Test
    fun coinTotalCountsEachPurchaseOnceAtTheConfigsPriceLessSpendingPlusRewards() {
        val config = GeneralConfigModel(coins = Coins(products = mapOf("coins.1" to 50, "coins.2" to 150)))
        val profile = AdaptyProfile(emptyMap(), emptyMap(), mapOf(
            "coins.1" to listOf(NonSubscription("a", "coins.1"), NonSubscription("b", "coins.1")),
            "coins.2" to listOf(NonSubscription("a", "coins.2"), NonSubscription("c", "coins.2")),
            "old" to listOf(NonSubscription("d", "unpriced")),
        ))
        // Each purchase id maps to one amount. "a", bought under both products, appears once with
        // 150, and "d", whose product is missing from the config, counts 0.
        assertEquals(mapOf("a" to 150, "b" to 50, "c" to 150, "d" to 0), CoinsCalculator().computeFromProfile(profile, config))
        // 100 - 30 - 20 + 5 = 55. The total may go negative, as 50 - 60 shows, and a null second
        // value gives 0.
        assertEquals(55, CoinsState(100, 30, 20, 5).available)
        assertEquals(-10, CoinsState(50, 60, 0, 0).available)
        assertEquals(0, CoinsState(100, null, 0, 0).available)
    }

    /**
     * Builds a transaction with an instant reward of 100 and a periodic reward of 10. It starts
     * startDaysAgo days plus a minute back and ends lengthDays days after that point, and a given
     * start string replaces the computed one.
     */
    private fun reward(id: String, startDaysAgo: Long, lengthDays: Long, start: String? = null) = Transaction(
        id, "first", start ?: Instant.now().minus(startDaysAgo, DAYS).minusSeconds(60).toString(),
        Instant.now().minus(startDaysAgo - lengthDays, DAYS).toString(), instantReward = 100, periodicReward = 10,
    ).calculateTotalReward()

    @Test
    fun transactionRewardIsInstantForTheFirstRecordPlusEveryStartedWeekUpToThePeriod() {
        // Eight days in, two weeks have started (day 0 and day 7) inside a 35-day period, giving
        // 100 + 20.
        assertEquals(100 + 2 * 10, reward("first", startDaysAgo = 8, lengthDays = 35))
        // When the id is not "first", the instant reward is left out.
        assertEquals(2 * 10, reward("renewal", startDaysAgo = 8, lengthDays = 35))
        // 70 days in, ten weeks have started, but the 28-day period caps the count at 4.
        assertEquals(100 + 4 * 10, reward("first", startDaysAgo = 70, lengthDays = 28))
        // An unparseable start leaves only the instant reward.
        assertEquals(100, reward("first", 0, 0, start = "not a date"))
    }

    @Test
    fun kitDescriptionReplacesEveryPlaceholder() {
        assertEquals(
            "a cat in a red shirt, then a cat in a red shirt again",
            substituteKitDescription("a cat in {club_kit_description}, then a cat in {club_kit_description} again", "a red shirt"),
        )
    }
}
