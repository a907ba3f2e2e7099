/*
 * Copies the token-subscription transactions in an Adapty profile into Firestore. The product id
 * saved by the rewards repository decides which subscriptions count. For each match that has both
 * transaction ids and both dates, the reward pair for its period is looked up and written with it
 * as a Transaction under the user.
 */
package com.zalmelio.cat.translator.domain.subscription

import com.adapty.models.AdaptyProfile
import com.zalmelio.cat.translator.data.firestore.FirestoreRepository
import com.zalmelio.cat.translator.data.firestore.document.Transaction

class TokenSubscriptionTransactionWriterImpl(
    private val firestoreRepository: FirestoreRepository,
    private val subscriptionRewards: SubscriptionRewardsRepository,
) : TokenSubscriptionTransactionWriter {

    override fun writeIfTokenSub(userId: String, profile: AdaptyProfile) {
        // With no saved token product id, nothing is written.
        val tokenSubscriptionId = subscriptionRewards.tokenSubscriptionId ?: return

        profile.subscriptions.forEach {
            // return@forEach skips only this entry, like continue, and the loop moves to the next
            // subscription.
            if (it.value.vendorProductId != tokenSubscriptionId) return@forEach

            val vendorTransactionId = it.value.vendorTransactionId ?: return@forEach
            val originalTransactionId = it.value.vendorOriginalTransactionId ?: return@forEach
            val startsAt = it.value.startsAt ?: return@forEach
            val expiresAt = it.value.expiresAt ?: return@forEach

            // Each matching entry gets its own lookup, because the rewards depend on that entry's
            // own start and end dates.
            val rewardPair = subscriptionRewards.getReward(startsAt, expiresAt)

            firestoreRepository.addTransaction(
                userId = userId,
                transaction = Transaction(
                    id = vendorTransactionId,
                    originalId = originalTransactionId,
                    startsAt = startsAt,
                    expiresAt = expiresAt,
                    instantReward = rewardPair.first,
                    periodicReward = rewardPair.second
                )
            )
        }
    }
}
