/*
 * Immutable snapshot of subscription flags; every flag defaults to false, so SubscriptionState()
 * grants no access.
 */
package com.zalmelio.cat.translator.domain.subscription

data class SubscriptionState(
    val isSubscribed: Boolean = false,
    val isAdaptySubscribed: Boolean = false,
    val hasGamesAccess: Boolean = false,
    val hasChatStylesAccess: Boolean = false,
    val isTrialCanceled: Boolean = false,
    val willRenew: Boolean = false,
)
