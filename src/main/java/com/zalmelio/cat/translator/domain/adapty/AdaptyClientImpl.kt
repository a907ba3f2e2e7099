/*
 * Turns each callback-style Adapty SDK request into a suspending call by parking the coroutine
 * with suspendCancellableCoroutine and resuming it with whatever AdaptyResult the SDK callback
 * delivers. Errors are not thrown; they come back inside the result for the caller to inspect.
 * identify, logShowPaywall and setProfileListener instead forward straight to the SDK without
 * suspending.
 */
package com.zalmelio.cat.translator.domain.adapty

import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPlacementFetchPolicy
import com.adapty.models.AdaptyProfile
import com.adapty.ui.AdaptyUI
import com.adapty.utils.AdaptyResult
import com.adapty.utils.TimeInterval
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Adapty SDK adapter. */
internal class AdaptyClientImpl : AdaptyClient {

    /**
     * Passes fetchPolicy before loadTimeout to the SDK, the reverse of the order in this
     * interface's parameters.
     */
    override suspend fun getPaywall(
        placementId: String,
        locale: String?,
        loadTimeout: TimeInterval,
        fetchPolicy: AdaptyPlacementFetchPolicy,
    ): AdaptyResult<AdaptyPaywall> = suspendCancellableCoroutine { cont ->
        Adapty.getPaywall(
            placementId,
            locale,
            fetchPolicy,
            loadTimeout,
        ) { result -> cont.resume(result) }
    }

    override suspend fun getViewConfiguration(
        paywall: AdaptyPaywall,
        loadTimeout: TimeInterval,
    ): AdaptyResult<AdaptyUI.LocalizedViewConfiguration> = suspendCancellableCoroutine { cont ->
        AdaptyUI.getViewConfiguration(paywall, loadTimeout) { result ->
            cont.resume(result)
        }
    }

    override suspend fun getPaywallProducts(
        paywall: AdaptyPaywall,
    ): AdaptyResult<List<AdaptyPaywallProduct>> = suspendCancellableCoroutine { cont ->
        Adapty.getPaywallProducts(paywall) { result -> cont.resume(result) }
    }

    /**
     * If the coroutine is cancelled before the callback fires, the later resume is dropped by the
     * continuation.
     */
    override suspend fun getProfile(): AdaptyResult<AdaptyProfile> = suspendCancellableCoroutine { cont ->
        Adapty.getProfile { result -> cont.resume(result) }
    }

    override fun identify(userId: String) {
        // The identify error is ignored.
        Adapty.identify(userId) { }
    }

    override fun logShowPaywall(paywall: AdaptyPaywall) {
        Adapty.logShowPaywall(paywall)
    }

    override fun setProfileListener(listener: (AdaptyProfile) -> Unit) {
        // Wraps the Kotlin lambda in the SDK's listener callback and passes each updated profile
        // through unchanged.
        Adapty.setOnProfileUpdatedListener { profile -> listener(profile) }
    }
}
