/*
 * Route pattern with a flow argument, and a builder that fills it with the enum constant's name.
 */
package com.zalmelio.cat.translator.ui2.onboarding

object OnboardingContainerDestination {
    const val route: String = "onboarding_container/{flow}"

    fun createRoute(flow: OnboardingFlow): String = "onboarding_container/${flow.name}"
}
