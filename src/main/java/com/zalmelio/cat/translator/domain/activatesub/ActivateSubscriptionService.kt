package com.zalmelio.cat.translator.domain.activatesub

/**
 * This service serves for unlocking premium content. Stores the specified email as the Web2Wave user id
 * and checks the Web2Wave subscription for it.
 */
interface ActivateSubscriptionService {

    /**
     * Checks if Web2Wave has an active subscription for the specified mail. In success updates the
     * [com.zalmelio.cat.translator.domain.subscription.SubscriptionState].
     */
    suspend fun activate(email: String)

    /**
     * For review only, marks the subscription state as active.
     */
    fun activateForReview()
}
