/*
 * Gives the weekly, monthly and yearly periods a Reward each, all with zero amounts by default.
 */
package com.zalmelio.cat.translator.ui.adapty.model

data class SubscriptionRewardsModel(
    val weekly: Reward = Reward(),
    val monthly: Reward = Reward(),
    val yearly: Reward = Reward()
)
