/*
 * Prefetches paywalls by launching placement loads in a coroutine on the app-wide scope, so
 * callers return at once. Each entry point loads its placements one after another in a fixed
 * order. The home path also reads the main paywall's remote config and writes the advertising flag
 * to the app config.
 */
package com.zalmelio.cat.translator.domain.paywall

import com.zalmelio.cat.translator.domain.config.AppConfigRepository
import com.zalmelio.cat.translator.ui.adapty.PaywallData
import com.zalmelio.cat.translator.ui2.onboarding.OnboardingFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class PaywallPrefetcherImpl(
    private val paywallLoader: PaywallLoader,
    private val appConfig: AppConfigRepository,
    private val appScope: CoroutineScope,
) : PaywallPrefetcher {

    override fun prefetchOnboarding(flow: OnboardingFlow) {
        appScope.launch {
            paywallLoader.load("onboarding")
            paywallLoader.load("REVIEW")
            for (placement in ONBOARDING_PLACEMENTS) paywallLoader.load(placement)
        }
    }

    override fun prefetchHome(isSubscribed: Boolean, isTrialCanceled: Boolean, hasGamesAccess: Boolean) {
        appScope.launch {
            paywallLoader.load("tokens")
            paywallLoader.load("tokens_special")
            paywallLoader.load("tokens_upsell")
            paywallLoader.load("REVIEW")
            paywallLoader.load("translation_style")
            // Games placements are fetched only when the user lacks games access.
            if (!hasGamesAccess) {
                paywallLoader.load("games")
                paywallLoader.load("games_special")
                paywallLoader.load("games_upsell")
            }
            if (isTrialCanceled) {
                paywallLoader.load("subscription_canceled")
            }
            // Subscribers stop here, so main, special and upsell are not loaded and the
            // advertising flag is left unchanged.
            if (isSubscribed) return@launch
            // A null result, a null config, malformed JSON or a missing key all give true; only an
            // explicit false disables advertising.
            val data: PaywallData? = paywallLoader.load("main")
            // Advertising stays on unless the main paywall's remote config turns it off
            val advertising = data?.paywallRemoteConfig?.let { config ->
                runCatching { JSONObject(config).optBoolean("advertising", true) }.getOrDefault(true)
            } ?: true
            appConfig.setAdvertisingEnabled(advertising)
            // Special and upsell load only after the advertising flag has been written.
            paywallLoader.load("special")
            paywallLoader.load("upsell")
        }
    }

    private companion object {
        // Placements prefetched during onboarding after the onboarding and review paywalls
        val ONBOARDING_PLACEMENTS = listOf(
            "special",        "upsell",
            "survey",         "survey_special",         "survey_upsell",
            "games",          "games_special",          "games_upsell",
        )
    }
}
