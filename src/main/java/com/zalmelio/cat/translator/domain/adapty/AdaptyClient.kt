package com.zalmelio.cat.translator.domain.adapty

import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPlacementFetchPolicy
import com.adapty.models.AdaptyProfile
import com.adapty.ui.AdaptyUI
import com.adapty.utils.AdaptyResult
import com.adapty.utils.TimeInterval
import com.adapty.utils.seconds

/**
 * Suspending wrapper over the callback-based Adapty SDK.
 *
 * Each call returns the SDK's [AdaptyResult], so callers handle both the success and
 * the error case.
 */
interface AdaptyClient {
    /**
     * Defaults wait up to 30 seconds for a load. They reuse a cached paywall younger than
     * 3,600,000 ms (one hour) and fetch it again otherwise.
     */
    suspend fun getPaywall(
        placementId: String,
        locale: String?,
        loadTimeout: TimeInterval = 30.seconds,
        fetchPolicy: AdaptyPlacementFetchPolicy = AdaptyPlacementFetchPolicy.ReturnCacheDataIfNotExpiredElseLoad(3_600_000L),
    ): AdaptyResult<AdaptyPaywall>

    suspend fun getViewConfiguration(
        paywall: AdaptyPaywall,
        loadTimeout: TimeInterval = 30.seconds,
    ): AdaptyResult<AdaptyUI.LocalizedViewConfiguration>

    suspend fun getPaywallProducts(paywall: AdaptyPaywall): AdaptyResult<List<AdaptyPaywallProduct>>

    suspend fun getProfile(): AdaptyResult<AdaptyProfile>

    /**
     * Fire-and-forget: returns without waiting for the SDK and reports no failure to the caller.
     */
    fun identify(userId: String)

    fun logShowPaywall(paywall: AdaptyPaywall)

    /**
     * Forwards Adapty's profile-update callback to [listener].
     */
    fun setProfileListener(listener: (AdaptyProfile) -> Unit)
}
