/*
 * Keeps one StateFlow per placement id in a concurrent map. Both observe and put create the flow
 * on first use, so a screen that observed before a put still receives the later value.
 */
package com.zalmelio.cat.translator.domain.paywall

import com.zalmelio.cat.translator.ui.adapty.PaywallData
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PaywallCacheImpl : PaywallCache {
    private val flows = ConcurrentHashMap<String, MutableStateFlow<PaywallData?>>()

    /**
     * Returns null, and creates no entry, when the placement was never observed or put.
     */
    override fun get(placementId: String): PaywallData? = flows[placementId]?.value

    override fun observe(placementId: String): StateFlow<PaywallData?> =
        flows.getOrPut(placementId) { MutableStateFlow(null) }.asStateFlow()

    override fun put(placementId: String, data: PaywallData) {
        flows.getOrPut(placementId) { MutableStateFlow(null) }.value = data
    }
}
