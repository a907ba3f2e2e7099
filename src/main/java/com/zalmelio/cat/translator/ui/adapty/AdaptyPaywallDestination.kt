/*
 * Holds the navigation route constants for the paywall screen, which carries the placement id as a
 * path argument.
 */
package com.zalmelio.cat.translator.ui.adapty

object AdaptyPaywallDestination {

    const val routeName: String = "AdaptyPaywall"
    const val argumentName: String = "placementId"
    const val route: String = "$routeName/{$argumentName}"

    /**
     * For example, "home" gives "AdaptyPaywall/home", which matches the pattern
     * "AdaptyPaywall/{placementId}". The id is inserted without escaping.
     */
    fun createRoute(placementId: String): String = "$routeName/$placementId"
}
