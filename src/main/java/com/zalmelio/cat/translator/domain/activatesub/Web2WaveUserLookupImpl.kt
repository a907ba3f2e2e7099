package com.zalmelio.cat.translator.domain.activatesub

import com.zalmelio.cat.translator.retrofit.Web2WaveService

/**
 * The service checks `user existence` by specified email and fetches [UserLookupResult] from it.
 */
class Web2WaveUserLookupImpl(
    private val web2WaveService: Web2WaveService
) : Web2WaveUserLookup {

    /**
     * Sends a request to Web2Wave API endpoint and obtains the [UserLookupResult].
     *
     * @return [UserLookupResult] on success, [UserLookupResult.NetworkError] otherwise.
     */
    override suspend fun lookup(email: String): UserLookupResult = try {
        val response = web2WaveService.lookupUser(email)
        when {
            // Any 2xx status counts as found; the response body is never read.
            response.isSuccessful -> UserLookupResult.Found
            // Both 404 and 422 mean no account; any other failing status, such as 500, becomes
            // NetworkError.
            response.code() == HTTP_NOT_FOUND ||
                    response.code() == HTTP_UNPROCESSABLE_ENTITY -> UserLookupResult.NotFound

            else -> UserLookupResult.NetworkError
        }
    } catch (e: Throwable) {
        // Every throwable, not only I/O errors, ends as NetworkError.
        UserLookupResult.NetworkError
    }

    private companion object {
        const val HTTP_NOT_FOUND = 404
        const val HTTP_UNPROCESSABLE_ENTITY = 422
    }
}
