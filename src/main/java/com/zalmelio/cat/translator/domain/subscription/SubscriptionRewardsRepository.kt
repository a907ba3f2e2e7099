/*
 * Declares storage for the token subscription id and per-plan rewards, plus lookups of a reward
 * pair by period and of limited-offer remaining seconds.
 */
package com.zalmelio.cat.translator.domain.subscription

import com.zalmelio.cat.translator.ui.adapty.model.SubscriptionRewardsModel

interface SubscriptionRewardsRepository {
    val tokenSubscriptionId: String?
    fun saveRewards(subscriptionId: String, model: SubscriptionRewardsModel)
    fun getReward(startsAt: String, expiresAt: String): Pair<Int, Int>
    fun getLimitedOfferRemainingSeconds(seconds: Int): Int
}
