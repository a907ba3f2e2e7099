// Stand-in for the Adapty UI SDK's onboarding analytics event (see com.adapty.ui.onboardings.AdaptyOnboardingView).
package com.adapty.ui.onboardings.events

class AdaptyOnboardingAnalyticsEvent internal constructor()
