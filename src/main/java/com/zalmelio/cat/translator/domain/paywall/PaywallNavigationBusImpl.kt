/*
 * Carries paywall open requests through a buffered channel and tracks in a StateFlow whether the
 * subscription-canceled screen is open. Requests are sent without suspending and are logged as
 * dropped when the send fails.
 */
package com.zalmelio.cat.translator.domain.paywall

import android.util.Log
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class PaywallNavigationBusImpl : PaywallNavigationBus {

    /**
     * receiveAsFlow hands each request to a single collector. Requests sent before anyone collects
     * wait in the buffer.
     */
    private val _requests = Channel<String?>(Channel.BUFFERED)
    override val requests: Flow<String?> = _requests.receiveAsFlow()

    private val _subCanceledOpened = MutableStateFlow(false)
    override val subCanceledOpened: StateFlow<Boolean> = _subCanceledOpened.asStateFlow()

    override fun request(placement: String?) {
        val result = _requests.trySend(placement)
        if (result.isFailure) {
            Log.w(TAG, "Dropped paywall request placement=$placement: ${result.exceptionOrNull()}")
        }
    }

    override fun setSubCanceledOpened(opened: Boolean) {
        _subCanceledOpened.value = opened
    }

    private companion object {
        const val TAG = "PaywallNavigationBus"
    }
}
