package com.zalmelio.cat.translator.domain.activatesub

/**
 * The service checks `v.m` and fetches validation code from it.
 */
interface ValidationCodeFetcher {

    /**
     * Sends a request to API endpoint and obtains the validation code.
     *
     * @return validation code on success, `null` otherwise.
     */
    suspend fun request(email: String): Int?
}
