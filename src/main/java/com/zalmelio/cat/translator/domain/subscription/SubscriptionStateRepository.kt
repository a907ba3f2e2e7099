/*
 * Exposes the current subscription state as a StateFlow and replaces it through update.
 */
package com.zalmelio.cat.translator.domain.subscription

import kotlinx.coroutines.flow.StateFlow

interface SubscriptionStateRepository {
    val state: StateFlow<SubscriptionState>
    fun update(newState: SubscriptionState)
}
