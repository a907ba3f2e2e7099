/*
 * Maps Adapty onboarding events to the app's callbacks and actions. Close, error and open-paywall
 * events all end the onboarding through onFinished. Custom actions are chosen by id among rating,
 * the legal links, close and finish. Analytics, load-finished and state-update events are ignored.
 * The activity is held for the in-app rate request, and a mutable flag limits that request.
 */
package com.zalmelio.cat.translator.ui.adapty

import android.content.Context
import androidx.activity.ComponentActivity
import com.adapty.ui.onboardings.actions.AdaptyOnboardingCloseAction
import com.adapty.ui.onboardings.actions.AdaptyOnboardingCustomAction
import com.adapty.ui.onboardings.actions.AdaptyOnboardingLoadedAction
import com.adapty.ui.onboardings.actions.AdaptyOnboardingOpenPaywallAction
import com.adapty.ui.onboardings.actions.AdaptyOnboardingStateUpdatedAction
import com.adapty.ui.onboardings.errors.AdaptyOnboardingError
import com.adapty.ui.onboardings.events.AdaptyOnboardingAnalyticsEvent
import com.adapty.ui.onboardings.listeners.AdaptyOnboardingEventListener
import com.zalmelio.cat.translator.openUrl
import com.zalmelio.cat.translator.requestRateApp
import com.zalmelio.cat.translator.ui.settings.SettingsUrl

internal class OnboardingEventListener(
    private val onFinished: () -> Unit,
    private val onClosed: () -> Unit,
    private val activity: ComponentActivity,
    private var rateRequested: Boolean = false,
) : AdaptyOnboardingEventListener {

    /**
     * The SDK close action counts as completion, not as onClosed. Only the custom "close" id calls
     * onClosed.
     */
    override fun onCloseAction(action: AdaptyOnboardingCloseAction, context: Context) {
        onFinished()
    }

    override fun onCustomAction(action: AdaptyOnboardingCustomAction, context: Context) {
        // Ids must match exactly. Any other id falls through the when and has no effect.
        when (action.actionId) {
            "rate_app_on_next" -> {
                if (!rateRequested) {
                    activity.requestRateApp { rateRequested = true }
                }
            }

            "privacy" -> context.openUrl(SettingsUrl.PRIVACY.url)

            "terms" -> context.openUrl(SettingsUrl.TERMS.url)

            "close" -> onClosed()

            "finish" -> onFinished()
        }
    }

    override fun onAnalyticsEvent(
        event: AdaptyOnboardingAnalyticsEvent,
        context: Context,
    ) = Unit

    override fun onFinishLoading(action: AdaptyOnboardingLoadedAction, context: Context) = Unit

    /**
     * An error ends the onboarding the same way as completion, through onFinished.
     */
    override fun onError(error: AdaptyOnboardingError, context: Context) {
        onFinished()
    }

    /**
     * Opening a paywall from the onboarding is handled as finishing it. Nothing in the action
     * itself is read.
     */
    override fun onOpenPaywallAction(action: AdaptyOnboardingOpenPaywallAction, context: Context) {
        onFinished()
    }

    override fun onStateUpdatedAction(
        action: AdaptyOnboardingStateUpdatedAction,
        context: Context,
    ) = Unit
}
