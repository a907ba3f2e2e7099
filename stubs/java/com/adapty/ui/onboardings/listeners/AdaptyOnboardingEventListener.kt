// Stand-in for the Adapty UI SDK's onboarding listener (see com.adapty.ui.onboardings.AdaptyOnboardingView).
package com.adapty.ui.onboardings.listeners

import android.content.Context
import com.adapty.ui.onboardings.actions.AdaptyOnboardingCloseAction
import com.adapty.ui.onboardings.actions.AdaptyOnboardingCustomAction
import com.adapty.ui.onboardings.actions.AdaptyOnboardingLoadedAction
import com.adapty.ui.onboardings.actions.AdaptyOnboardingOpenPaywallAction
import com.adapty.ui.onboardings.actions.AdaptyOnboardingStateUpdatedAction
import com.adapty.ui.onboardings.errors.AdaptyOnboardingError
import com.adapty.ui.onboardings.events.AdaptyOnboardingAnalyticsEvent

/**
 * The onboarding view in this program only ever calls onFinishLoading and onCloseAction, so the
 * other five callbacks never fire.
 */
interface AdaptyOnboardingEventListener {
    fun onCloseAction(action: AdaptyOnboardingCloseAction, context: Context)
    fun onCustomAction(action: AdaptyOnboardingCustomAction, context: Context)
    fun onAnalyticsEvent(event: AdaptyOnboardingAnalyticsEvent, context: Context)
    fun onFinishLoading(action: AdaptyOnboardingLoadedAction, context: Context)
    fun onError(error: AdaptyOnboardingError, context: Context)
    fun onOpenPaywallAction(action: AdaptyOnboardingOpenPaywallAction, context: Context)
    fun onStateUpdatedAction(action: AdaptyOnboardingStateUpdatedAction, context: Context)
}
