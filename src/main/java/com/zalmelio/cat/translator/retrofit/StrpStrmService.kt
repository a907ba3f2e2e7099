/*
 * One suspend GET call sends the email and app code as query parameters and returns the parsed
 * ValidationCodeResponse.
 */
package com.zalmelio.cat.translator.retrofit

import com.zalmelio.cat.translator.retrofit.body.response.ValidationCodeResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface StrpStrmService {
    @GET("sendmailbox")
    suspend fun sendMailbox(
        @Query("email") email: String,
        @Query("app_code") appCode: String,
    ): ValidationCodeResponse
}
