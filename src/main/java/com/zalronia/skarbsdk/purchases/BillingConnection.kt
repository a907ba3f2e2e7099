/*
 * Bundles a possibly null BillingClient, a response code, and the connector listener they belong
 * to.
 */
package com.zalronia.skarbsdk.purchases

import com.android.billingclient.api.BillingClient

internal class BillingConnection(
        val billingClient: BillingClient?,
        val responseCode: Int,
        val connectionListener: SKBillingClientConnector.ConnectionListener
)
