/*
 * Holds the fixed route string for the onboarding destination.
 */
package com.zalmelio.cat.translator.ui.adapty

object AdaptyOnboardingDestination {
    const val route: String = "AdaptyOnboardingView"
}
