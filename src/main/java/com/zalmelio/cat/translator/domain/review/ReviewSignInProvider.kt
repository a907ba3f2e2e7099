package com.zalmelio.cat.translator.domain.review

/**
 * Exposes the review sign-in credentials ([ReviewSignIn]).
 * After [refresh] completes, [current] returns the latest cached value.
 */
interface ReviewSignInProvider {
    /**
     * Returns null when no usable credentials are configured.
     */
    fun current(): ReviewSignIn?
    suspend fun refresh()
}
