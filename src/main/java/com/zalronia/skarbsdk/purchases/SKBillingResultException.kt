/*
 * Runtime exception that carries an optional BillingResult, null by default.
 */
package com.zalronia.skarbsdk.purchases

import com.android.billingclient.api.BillingResult

internal class SKBillingResultException(val billingResult: BillingResult? = null) : RuntimeException()
