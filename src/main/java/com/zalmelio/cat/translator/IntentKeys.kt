/*
 * Groups string key constants under one object so they can be looked up from one place.
 */
package com.zalmelio.cat.translator

object IntentKeys {
    const val OPEN_PAYWALL = "open_paywall"
    const val OPEN_PAYWALL_PLACEMENT = "open_paywall_placement"
}
