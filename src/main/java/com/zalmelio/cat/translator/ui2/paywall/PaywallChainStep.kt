/*
 * Steps of a paywall chain: Main, optional SpecialOffer then Special, optional Upsell, ending at
 * Done.
 */
package com.zalmelio.cat.translator.ui2.paywall

sealed class PaywallChainStep {
    data object Main : PaywallChainStep()
    data object SpecialOffer : PaywallChainStep()
    data object Special : PaywallChainStep()
    data object Upsell : PaywallChainStep()
    data object Done : PaywallChainStep()
}
