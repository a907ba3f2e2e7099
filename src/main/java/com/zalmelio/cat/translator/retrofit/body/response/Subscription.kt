/*
 * Holds one subscription entry, with its status kept as raw text.
 */
package com.zalmelio.cat.translator.retrofit.body.response

data class Subscription(val status: String)
