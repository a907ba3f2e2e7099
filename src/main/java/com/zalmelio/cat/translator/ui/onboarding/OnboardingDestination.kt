/*
 * Holds the fixed navigation route string for the onboarding screen.
 */
package com.zalmelio.cat.translator.ui.onboarding

object OnboardingDestination {
    const val route = "onboarding"
}
