package com.zalmelio.cat.translator.domain.paywall

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Bus for paywall screen navigation requests, emitted as placement ids; a null id asks for the
 * collector's default placement.
 */
interface PaywallNavigationBus {
    /**
     * Backed by a channel, so each request goes to one collector only and is not replayed to later
     * subscribers.
     */
    val requests: Flow<String?>

    /** True while the subscription-canceled screen is open. */
    val subCanceledOpened: StateFlow<Boolean>

    fun request(placement: String?)

    fun setSubCanceledOpened(opened: Boolean)
}
