/*
 * Shows the paywall chain resolved for a placement inside PaywallContainer, with onboarding flow B
 * and chain index 0. Subscription state and app config come from Koin-injected repositories and
 * are collected with lifecycle awareness. Their trial-canceled and review-paywall flags are then
 * passed to resolvePaywallChain.
 */
package com.zalmelio.cat.translator.ui.adapty

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalmelio.cat.translator.domain.config.AppConfigRepository
import com.zalmelio.cat.translator.domain.subscription.SubscriptionStateRepository
import com.zalmelio.cat.translator.ui2.onboarding.OnboardingFlow
import com.zalmelio.cat.translator.ui2.paywall.PaywallContainer
import org.koin.compose.koinInject

@Composable
fun AdaptyPaywall(placementId: String, onClose: () -> Unit) {
    val subscriptionState = koinInject<SubscriptionStateRepository>()
        .state.collectAsStateWithLifecycle()
    val appConfig = koinInject<AppConfigRepository>()
        .config.collectAsStateWithLifecycle()

    PaywallContainer(
        remember(placementId) {
            resolvePaywallChain(
                placementId,
                subscriptionState.value.isTrialCanceled,
                appConfig.value.shouldShowReviewPaywall,
            )
        },
        OnboardingFlow.B,
        HOME_CHAIN_INDEX,
        onClose,
    )
}

private const val HOME_CHAIN_INDEX = 0
