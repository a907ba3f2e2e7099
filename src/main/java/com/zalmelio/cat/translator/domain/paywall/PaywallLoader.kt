package com.zalmelio.cat.translator.domain.paywall

import com.adapty.utils.TimeInterval
import com.adapty.utils.seconds
import com.zalmelio.cat.translator.ui.adapty.PaywallData

/**
 * Loads a paywall and (where it has one) its view configuration from Adapty,
 * warms its products in the background, then caches the result in [PaywallCache].
 */
interface PaywallLoader {
    /**
     * Returns null only if the paywall itself couldn't be fetched.
     */
    suspend fun load(
        placementId: String,
        loadTimeout: TimeInterval = 30.seconds,
        remoteConfigOnly: Boolean = false,
    ): PaywallData?
}
