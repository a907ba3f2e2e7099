package com.zalmelio.cat.translator.domain.activatesub

import com.zalmelio.cat.translator.retrofit.StrpStrmService

/**
 * The service checks `v.m` and fetches validation code from it.
 */
class ValidationCodeFetcherImpl(
    private val strpStrmService: StrpStrmService
) : ValidationCodeFetcher {

    /**
     * Sends a request to API endpoint and obtains the validation code.
     *
     * @return validation code on success, `null` otherwise.
     */
    override suspend fun request(email: String): Int? {
        // Any exception from the call is swallowed and returned as null, the same as a missing
        // code.
        return runCatching {
            strpStrmService
                .sendMailbox(email, APP_CODE)
                .validationCode
        }.getOrNull()
    }

    /**
     * The same fixed name goes with every request, whatever the email.
     */
    private companion object {
        /** App name sent along with the email */
        const val APP_CODE = "Cat Translator"
    }
}
