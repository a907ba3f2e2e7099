/*
 * Suspending check that returns a Boolean for the given user id.
 */
package com.zalmelio.cat.translator.domain.subscription

interface Web2WaveSubscriptionChecker {
    suspend fun check(userId: String): Boolean
}
