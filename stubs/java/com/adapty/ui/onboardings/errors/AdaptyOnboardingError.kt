// Stand-in for the Adapty UI SDK's onboarding error (see com.adapty.ui.onboardings.AdaptyOnboardingView).
package com.adapty.ui.onboardings.errors

class AdaptyOnboardingError internal constructor(message: String) : Exception(message)
