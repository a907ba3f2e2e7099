package com.zalmelio.cat.translator.retrofit

import com.zalmelio.cat.translator.retrofit.body.response.SubscriptionsResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Both methods query one endpoint. lookupUser returns non-2xx statuses in the Response instead of
 * throwing, so callers must check isSuccessful.
 */
interface Web2WaveService {
    // Lookup keyed by user id.
    @GET("subscriptions")
    fun getSubscriptions(@Query("user") userId: String): Call<SubscriptionsResponse>

    // Lookup keyed by user id or email; returns the raw response.
    @GET("subscriptions")
    suspend fun lookupUser(@Query("user") userIdOrEmail: String): Response<SubscriptionsResponse>
}
