/*
 * Receives each new SubscriptionState to react to cancellation changes.
 */
package com.zalmelio.cat.translator.domain.subscription

interface CancellationNotificationCoordinator {
    fun onSubscriptionStateChanged(state: SubscriptionState)
}
