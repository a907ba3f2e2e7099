/*
 * Holds the constant route string "adaptyPaywall".
 */
package com.zalmelio.cat.translator.ui.paywall

object AdaptyPaywallDestination {
    const val route = "adaptyPaywall"
}
