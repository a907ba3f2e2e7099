package com.zalmelio.cat.translator.domain.activatesub

/**
 * NotFound is kept apart from NetworkError so a definite "no account" can be told from a failed
 * request.
 */
sealed interface UserLookupResult {
    /** user exists on Web2Wave */
    data object Found : UserLookupResult

    /** user explicitly not found */
    data object NotFound : UserLookupResult

    /** network/server error */
    data object NetworkError : UserLookupResult
}
