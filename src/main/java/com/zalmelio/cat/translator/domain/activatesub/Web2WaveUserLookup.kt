package com.zalmelio.cat.translator.domain.activatesub

/**
 * The service checks `user existence` by specified email and fetches [UserLookupResult] from it.
 */
interface Web2WaveUserLookup {

    /**
     * Sends a request to Web2Wave API endpoint and obtains the [UserLookupResult].
     *
     * @return [UserLookupResult] on success, [UserLookupResult.NetworkError] otherwise.
     */
    suspend fun lookup(email: String): UserLookupResult
}
