// Stand-in for the Adapty UI SDK's onboarding actions (see com.adapty.ui.onboardings.AdaptyOnboardingView).
package com.adapty.ui.onboardings.actions

class AdaptyOnboardingCloseAction internal constructor()

class AdaptyOnboardingCustomAction internal constructor(val actionId: String)

class AdaptyOnboardingLoadedAction internal constructor()

class AdaptyOnboardingOpenPaywallAction internal constructor()

class AdaptyOnboardingStateUpdatedAction internal constructor()
