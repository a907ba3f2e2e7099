/*
 * Result of one paywall chain: a purchase at main, special or upsell, or none.
 */
package com.zalmelio.cat.translator.ui2.paywall

enum class PaywallChainOutcome {
    purchased_main,
    purchased_special,
    purchased_upsell,
    closed_no_purchase,
}
