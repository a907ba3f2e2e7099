/*
 * Fetches a paywall through AdaptyClient using the device language and a one-hour cache policy,
 * builds a PaywallData, stores it in PaywallCache and returns it. For the GENERAL_CONFIG placement
 * it also parses the remote config JSON into GeneralConfigModel and passes it to
 * AppConfigRepository. Unless remoteConfigOnly is set, products are warmed on appScope without
 * waiting, and the view configuration is requested only when the paywall declares one. Only a
 * failed paywall fetch returns null and caches nothing; a failed view configuration still yields
 * cached data.
 */
package com.zalmelio.cat.translator.domain.paywall

import android.content.res.Resources
import com.adapty.models.AdaptyPlacementFetchPolicy
import com.adapty.ui.AdaptyUI
import com.adapty.utils.AdaptyResult
import com.adapty.utils.TimeInterval
import com.zalmelio.cat.translator.domain.adapty.AdaptyClient
import com.zalmelio.cat.translator.domain.config.AppConfigRepository
import com.zalmelio.cat.translator.isDebug
import com.zalmelio.cat.translator.ui.adapty.PaywallData
import com.zalmelio.cat.translator.ui.adapty.model.GeneralConfigModel
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PaywallLoaderImpl(
    private val adaptyClient: AdaptyClient,
    private val paywallCache: PaywallCache,
    private val appConfig: AppConfigRepository,
    private val appScope: CoroutineScope,
) : PaywallLoader {

    @Suppress("DEPRECATION")
    private fun getLocale(): String = Resources.getSystem().configuration.locales[0].language

    override suspend fun load(
        placementId: String,
        loadTimeout: TimeInterval,
        remoteConfigOnly: Boolean,
    ): PaywallData? {
        // Start time for the elapsedMs values printed in debug builds. The background product log
        // also measures from it.
        val loadStartMs = System.currentTimeMillis()
        if (isDebug()) println("PaywallDebug: load START placementId=$placementId remoteConfigOnly=$remoteConfigOnly loadTimeout=$loadTimeout locale=${getLocale()}")

        // maxAgeMillis is 60 * 60 * 1000 = 3,600,000 ms, so a cached paywall up to one hour old is
        // returned without a network load.
        val paywallResult = adaptyClient.getPaywall(
            placementId = placementId,
            locale = getLocale(),
            loadTimeout = loadTimeout,
            fetchPolicy = AdaptyPlacementFetchPolicy.ReturnCacheDataIfNotExpiredElseLoad(
                maxAgeMillis = 60 * 60 * 1000L
            )
        )

        when (paywallResult) {
            is AdaptyResult.Error -> {
                if (isDebug()) println("PaywallDebug: Adapty.getPaywall ERROR placementId=$placementId error=${paywallResult.error.message} elapsedMs=${System.currentTimeMillis() - loadStartMs}")
                // Nothing is cached on this path, so observers of this placement keep their
                // previous value.
                return null
            }
            is AdaptyResult.Success -> {
                val paywall = paywallResult.value
                val remoteConfigJson = paywall.remoteConfig?.jsonString
                if (isDebug()) println("PaywallDebug: Adapty.getPaywall SUCCESS placementId=$placementId hasViewConfiguration=${paywall.hasViewConfiguration()} remoteConfigPresent=${remoteConfigJson != null} elapsedMs=${System.currentTimeMillis() - loadStartMs}")

                // Only this placement id updates the app's general config, and only when the
                // paywall carries a remote config.
                if (placementId == "GENERAL_CONFIG" && remoteConfigJson != null) {
                    val configModel = Gson().fromJson(
                        remoteConfigJson,
                        GeneralConfigModel::class.java
                    )
                    appConfig.setGeneralConfig(configModel!!)
                }

                // Skips both product warming and the view configuration request, so the cached
                // data has paywallViewConfig set to null.
                if (remoteConfigOnly) {
                    val data = PaywallData(paywall = paywall, paywallViewConfig = null, paywallRemoteConfig = remoteConfigJson)
                    paywallCache.put(placementId, data)
                    if (isDebug()) println("PaywallDebug: load DONE (remoteConfigOnly) placementId=$placementId elapsedMs=${System.currentTimeMillis() - loadStartMs}")
                    return data
                }

                // Warm the products in the background without waiting for them
                appScope.launch {
                    // Runs on appScope, so it outlives this suspend call and is not cancelled with
                    // the caller. Its result is only logged, never returned or cached here.
                    val productsResult = adaptyClient.getPaywallProducts(paywall)
                    if (isDebug()) {
                        val elapsed = System.currentTimeMillis() - loadStartMs
                        when (productsResult) {
                            is AdaptyResult.Success -> println("PaywallDebug: Adapty.getPaywallProducts WARMED placementId=$placementId productsCount=${productsResult.value.size} elapsedMs=$elapsed")
                            is AdaptyResult.Error -> println("PaywallDebug: Adapty.getPaywallProducts WARM ERROR placementId=$placementId error=${productsResult.error.message} elapsedMs=$elapsed")
                        }
                    }
                }

                // Null when the paywall declares no view configuration or when fetching it fails.
                // In both cases the load continues, so the remote config can still be used.
                val viewConfig: AdaptyUI.LocalizedViewConfiguration? = if (!paywall.hasViewConfiguration()) {
                    if (isDebug()) println("PaywallDebug: AdaptyUI.getViewConfiguration SKIPPED (no view configuration) placementId=$placementId")
                    null
                } else {
                    when (val vcResult = adaptyClient.getViewConfiguration(paywall, loadTimeout)) {
                        is AdaptyResult.Success -> {
                            if (isDebug()) println("PaywallDebug: AdaptyUI.getViewConfiguration SUCCESS placementId=$placementId elapsedMs=${System.currentTimeMillis() - loadStartMs}")
                            vcResult.value
                        }
                        is AdaptyResult.Error -> {
                            if (isDebug()) println("PaywallDebug: AdaptyUI.getViewConfiguration ERROR placementId=$placementId error=${vcResult.error.message} elapsedMs=${System.currentTimeMillis() - loadStartMs}")
                            null
                        }
                    }
                }

                val data =
                    PaywallData(
                        paywall = paywall,
                        paywallViewConfig = viewConfig,
                        paywallRemoteConfig = remoteConfigJson
                    )
                // Calling put updates any StateFlow a screen got earlier through observe for this
                // placement.
                paywallCache.put(placementId, data)
                if (isDebug()) println("PaywallDebug: load COMPLETED placementId=$placementId hasViewConfig=${viewConfig != null} hasRemoteConfig=${remoteConfigJson != null} totalElapsedMs=${System.currentTimeMillis() - loadStartMs}")
                return data
            }
        }
    }
}
