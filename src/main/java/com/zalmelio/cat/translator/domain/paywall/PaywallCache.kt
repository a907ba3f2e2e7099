package com.zalmelio.cat.translator.domain.paywall

import com.zalmelio.cat.translator.ui.adapty.PaywallData
import kotlinx.coroutines.flow.StateFlow

/**
 * In-memory cache of fetched paywalls keyed by placement id.
 * Call sites subscribe via [observe] to re-render when data lands after their initial launch.
 */
interface PaywallCache {
    /**
     * Returns null until data has been stored for this placement; a later [put] reaches [observe]
     * subscribers.
     */
    fun get(placementId: String): PaywallData?
    fun observe(placementId: String): StateFlow<PaywallData?>
    fun put(placementId: String, data: PaywallData)
}
