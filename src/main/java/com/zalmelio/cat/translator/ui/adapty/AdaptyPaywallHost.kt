/*
 * Shows the paywall configured for a placement as a full-screen Compose host and turns the
 * paywall's callbacks into the caller's navigation callbacks. Paywall data is read from the shared
 * cache right away and, if absent, a keyed effect polls the cache until it arrives or a deadline
 * passes. The visible content is picked from two pieces of state: a progress spinner while
 * waiting, a one-shot failure callback, or the paywall screen itself. The paywall runs under its
 * own ViewModel store, which is cleared when it leaves composition. Its event listener logs
 * analytics, records purchase and restore results in shared repositories and hands control back
 * through the callbacks.
 */
package com.zalmelio.cat.translator.ui.adapty

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.ui.AdaptyPaywallScreen
import com.adapty.ui.AdaptyUI
import com.adapty.ui.listeners.AdaptyUiDefaultEventListener
import com.zalmelio.cat.translator.data.FacebookEventsLogger
import com.zalmelio.cat.translator.data.repository.AmplitudeRepository
import com.zalmelio.cat.translator.data.repository.Event
import com.zalmelio.cat.translator.domain.paywall.PaywallCache
import com.zalmelio.cat.translator.domain.subscription.SubscriptionRewardsRepository
import com.zalmelio.cat.translator.domain.subscription.SubscriptionStateRepository
import com.zalmelio.cat.translator.isDebug
import com.zalmelio.cat.translator.ui.adapty.model.SubscriptionRewardsModel
import com.zalmelio.cat.translator.ui.theme.WindowBackground
import kotlinx.coroutines.delay
import org.koin.compose.koinInject

/**
 * Gap between cache reads while waiting. With the 10 000 ms timeout below this gives about 40
 * reads: the deadline is checked before each 250 ms delay, so the last read lands at or just after
 * the 10 s mark.
 */
private const val PAYWALL_DATA_POLL_INTERVAL_MS = 250L
/**
 * Total wait measured on the wall clock from the start of polling, not counted in reads.
 */
private const val PAYWALL_DATA_WAIT_TIMEOUT_MS = 10_000L

/**
 * Renders the Adapty paywall for [placementId] from the [PaywallData] held in [PaywallCache].
 *
 * If the cache has no entry yet, it is polled every [PAYWALL_DATA_POLL_INTERVAL_MS] for up to
 * [PAYWALL_DATA_WAIT_TIMEOUT_MS]. On timeout or a missing view configuration, [onLoadFailed]
 * is invoked from a `LaunchedEffect`; no error UI is shown here.
 *
 * A finished purchase (unless canceled by the user) and a restore that confirms an active
 * subscription fire [onPurchased]; a close action or a failed purchase fires [onClosed].
 * For the "tokens" placement, [model] rewards are saved for a purchased subscription.
 */
@Composable
fun AdaptyPaywallHost(
    placementId: String,
    onPurchased: () -> Unit,
    onClosed: () -> Unit,
    onLoadFailed: () -> Unit,
    model: SubscriptionRewardsModel? = null,
) {
    // Koin resolves these dependencies during composition. They are used only inside effects and
    // listener callbacks.
    val paywallCache: PaywallCache = koinInject()
    val subscriptionRewardsRepository: SubscriptionRewardsRepository = koinInject()
    val amplitudeRepository: AmplitudeRepository = koinInject()
    val subscriptionStateRepository: SubscriptionStateRepository = koinInject()
    val facebookEventsLogger: FacebookEventsLogger = koinInject()

    BackHandler(enabled = false) {
        onClosed()
    }

    // The first read happens at once, so a placement that is already cached shows the paywall on
    // the first frame without a spinner. Keying on placementId resets this state, and the failure
    // flag below, when the placement changes.
    var paywallData: PaywallData? by remember(placementId) {
        mutableStateOf(paywallCache.get(placementId))
    }
    var loadFailed by remember(placementId) { mutableStateOf(false) }

    // Poll the cache until the entry appears. Only if no data lands within
    // [PAYWALL_DATA_WAIT_TIMEOUT_MS] does this flip the gate to a failure.
    LaunchedEffect(placementId) {
        if (isDebug()) println("PaywallDebug: AdaptyPaywallHost SHOW REQUESTED placementId=$placementId paywallDataCached=${paywallData != null}")
        // Nothing to wait for. A cached entry that lacks a view configuration is still treated as
        // failed, through viewConfigMissing below.
        if (paywallData != null) return@LaunchedEffect
        if (isDebug()) println("PaywallDebug: AdaptyPaywallHost WAITING for cached PaywallData placementId=$placementId timeoutMs=$PAYWALL_DATA_WAIT_TIMEOUT_MS")
        val startedAt = System.currentTimeMillis()
        // Example: polling starts at t=0, so the deadline is t=10 000 ms and reads happen at
        // roughly 250, 500, ... 10 000 ms.
        val deadline = startedAt + PAYWALL_DATA_WAIT_TIMEOUT_MS
        while (System.currentTimeMillis() < deadline) {
            // The delay comes before the read because the remember block above has already made
            // the initial read.
            delay(PAYWALL_DATA_POLL_INTERVAL_MS)
            val data = paywallCache.get(placementId)
            if (data != null) {
                // Writing this state recomposes the host, and the when below moves from the
                // spinner to the paywall or the failure branch.
                paywallData = data
                if (isDebug()) println("PaywallDebug: AdaptyPaywallHost PaywallData READY placementId=$placementId waitedMs=${System.currentTimeMillis() - startedAt}")
                return@LaunchedEffect
            }
        }
        if (isDebug()) println("PaywallDebug: AdaptyPaywallHost PaywallData WAIT TIMED OUT placementId=$placementId waitedMs=$PAYWALL_DATA_WAIT_TIMEOUT_MS")
        // Reached only if no read during the whole window returned data.
        loadFailed = true
    }

    val viewConfig = paywallData?.paywallViewConfig
    // True only when an entry exists but has no view configuration. Since the polling effect stops
    // as soon as any entry is found, this case ends in failure rather than further waiting.
    val viewConfigMissing = paywallData != null && viewConfig == null

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(WindowBackground),
        contentAlignment = Alignment.TopStart
    ) {
        // Branch order matters: viewConfigMissing also leaves viewConfig null, so the failure
        // check has to come before the spinner check or that case would show the spinner and never
        // report failure.
        when {
            loadFailed || viewConfigMissing -> {
                // No error UI; the failure callback fires from an effect.
                LaunchedEffect(placementId) {
                    // viewConfigMissing is checked first, so an entry without a configuration is
                    // reported as such even if the flag was also set.
                    val cause = when {
                        viewConfigMissing -> "viewConfig=null in cache"
                        loadFailed -> "polling timed out (10s)"
                        else -> "unknown"
                    }
                    if (isDebug()) println("PaywallDebug: AdaptyPaywallHost LOAD FAILED placementId=$placementId reason=$cause \u2014 invoking onLoadFailed")
                    // Keyed on placementId, so the callback runs once each time this branch enters
                    // composition, not on every recomposition.
                    onLoadFailed()
                }
            }
            viewConfig == null -> {
                // Still waiting for the cache (between polls or before
                // the first poll tick).
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
            else -> {
                // Keyed on viewConfig, so the log line runs once per configuration rather than on
                // every recomposition.
                LaunchedEffect(viewConfig) {
                    if (isDebug()) println("PaywallDebug: AdaptyPaywallHost RENDERING paywall on screen placementId=$placementId")
                }
                // Isolated ViewModelStore per placement, cleared when the paywall leaves composition.
                val freshOwner = remember(placementId) {
                    // ViewModels created inside the paywall screen go into this store instead of
                    // the enclosing owner's, so they cannot outlive this screen or be shared with
                    // it.
                    object : ViewModelStoreOwner {
                        override val viewModelStore = ViewModelStore()
                    }
                }
                DisposableEffect(freshOwner) {
                    // Runs when the paywall branch leaves composition or the placement changes,
                    // and clears every ViewModel held in the store.
                    onDispose { freshOwner.viewModelStore.clear() }
                }

                // Not keyed, so it lives only as long as this branch stays composed. The listener
                // writes it from the purchase callback, which moves reward saving into a coroutine
                // scoped to composition.
                var purchasedSubscriptionId: String? by remember { mutableStateOf(null) }
                LaunchedEffect(purchasedSubscriptionId) {
                    // Null until a subscription purchase succeeds. Setting the same ID again does
                    // not restart the effect, because the key is unchanged.
                    val subId = purchasedSubscriptionId ?: return@LaunchedEffect
                    // Rewards are saved only for the "tokens" placement and only when the caller
                    // passed a model. Other placements just complete the purchase.
                    if (placementId == "tokens" && model != null) {
                        subscriptionRewardsRepository.saveRewards(subId, model)
                    }
                }
                CompositionLocalProvider(LocalViewModelStoreOwner provides freshOwner) {
                    AdaptyPaywallScreen(
                    viewConfig,
                    null,
                    object : AdaptyUiDefaultEventListener() {
                        override fun onPurchaseFinished(
                            purchaseResult: AdaptyPurchaseResult,
                            product: AdaptyPaywallProduct,
                            context: Context
                        ) {
                            if (isDebug()) println("PaywallDebug: AdaptyPaywallHost onPurchaseFinished placementId=$placementId result=${purchaseResult::class.java.simpleName} vendorProductId=${product.vendorProductId}")
                            when (purchaseResult) {
                                is AdaptyPurchaseResult.Success -> {
                                    // The purchase is logged with the product's vendor ID, price
                                    // amount and currency code before any other handling.
                                    facebookEventsLogger.logPurchaseEvents(
                                        product.vendorProductId,
                                        product.price.amount,
                                        product.price.currencyCode
                                    )
                                    // Only subscription products set the ID, so non-subscription
                                    // purchases never trigger the reward save.
                                    if (product.subscriptionDetails != null) {
                                        purchasedSubscriptionId = product.vendorProductId
                                    }
                                    // Runs in the same callback as the state write above. The
                                    // reward-saving effect starts on the next recomposition, so it
                                    // does not block this callback.
                                    onPurchased()
                                }

                                is AdaptyPurchaseResult.UserCanceled -> return

                                else -> onPurchased()
                            }
                        }

                        override fun onActionPerformed(
                            action: AdaptyUI.Action,
                            context: Context
                        ) {
                            // Only Close is handled here. Every other action falls through to the
                            // default listener's handling.
                            if (action == AdaptyUI.Action.Close) {
                                if (isDebug()) println("PaywallDebug: AdaptyPaywallHost onActionPerformed Close placementId=$placementId")
                                onClosed()
                                return
                            }
                            super.onActionPerformed(action, context)
                        }

                        override fun onPurchaseFailure(
                            error: AdaptyError,
                            product: AdaptyPaywallProduct,
                            context: Context
                        ) {
                            if (isDebug()) println("PaywallDebug: AdaptyPaywallHost onPurchaseFailure placementId=$placementId error=${error.message} vendorProductId=${product.vendorProductId}")
                            // The default failure handling runs first, then the host is closed.
                            // This handler itself does not retry or show an error.
                            super.onPurchaseFailure(error, product, context)
                            onClosed()
                        }

                        override fun onLoadingProductsFailure(
                            error: AdaptyError,
                            context: Context
                        ): Boolean {
                            if (isDebug()) println("PaywallDebug: AdaptyPaywallHost onLoadingProductsFailure placementId=$placementId error=${error.message}")
                            // Only logs the error. The host's own load-failure callback is not
                            // called from here.
                            return false
                        }

                        override fun onPaywallShown(context: Context) {
                            // Logged each time the paywall screen reports that it was shown.
                            amplitudeRepository.logEvent(Event.paywall_view)
                        }

                        override fun onRestoreSuccess(
                            profile: AdaptyProfile,
                            context: Context
                        ) {
                            // A restore that finds no active subscription does nothing: neither
                            // callback fires and the paywall stays open.
                            if (profile.isSubscribed()) {
                                // Reflect the restored subscription in the shared state.
                                val current = subscriptionStateRepository.state.value
                                // copy with positional arguments sets the state's first two
                                // constructor properties to true and keeps every other property
                                // from the current value.
                                subscriptionStateRepository.update(current.copy(true, true))
                                onPurchased()
                            }
                        }
                    }
                )
                }
            }
        }
    }
}
