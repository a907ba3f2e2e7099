/*
 * Declares a start() entry point as its only member.
 */
package com.zalmelio.cat.translator.domain.subscription

interface SubscriptionCanceledPaywallTrigger {
    fun start()
}
