/*
 * Wraps a list of Subscription entries, which is empty when built in Kotlin without arguments.
 */
package com.zalmelio.cat.translator.retrofit.body.response

data class SubscriptionsResponse(
    val subscription: List<Subscription> = emptyList()
)
