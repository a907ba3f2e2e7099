/*
 * Writes a user's transaction record when the Adapty profile holds the token subscription.
 */
package com.zalmelio.cat.translator.domain.subscription

import com.adapty.models.AdaptyProfile

interface TokenSubscriptionTransactionWriter {
    fun writeIfTokenSub(userId: String, profile: AdaptyProfile)
}
