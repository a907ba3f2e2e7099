/*
 * Placement ids for a paywall chain; a null special or upsell skips that step.
 */
package com.zalmelio.cat.translator.ui2.paywall

data class PaywallChainPlacements(
    val main: String,
    val special: String? = null,
    val upsell: String? = null,
)
