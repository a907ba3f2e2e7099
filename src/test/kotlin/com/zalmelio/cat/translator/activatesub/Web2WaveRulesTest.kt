/*
 * Tests the web user lookup and the subscription check against a Retrofit Web2WaveService whose
 * OkHttp interceptor builds every response, so no socket opens. The status comes from a function
 * called on each request, which lets a test script a sequence of answers. Status 0 throws an
 * IOException to act as an unreachable server.
 */
package com.zalmelio.cat.translator.activatesub

import com.zalmelio.cat.translator.domain.activatesub.UserLookupResult
import com.zalmelio.cat.translator.domain.activatesub.Web2WaveUserLookupImpl
import com.zalmelio.cat.translator.domain.subscription.Web2WaveSubscriptionCheckerImpl
import com.zalmelio.cat.translator.retrofit.Web2WaveService
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

class Web2WaveRulesTest {
    /** Web2WaveService answering every request with [status] and [body]; status 0 fails the connection. */
    private fun service(status: Int, body: String = "{}") = service(body) { status }

    /** Web2WaveService answering each request with the status that [status] gives then. */
    private fun service(body: String, status: () -> Int) = Retrofit.Builder().baseUrl("http://web2wave.test/")
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val code = status()
            // Thrown from the interceptor, this IOException reaches the Retrofit call as a
            // connection failure.
            if (code == 0) throw IOException("unreachable")
            // The same body comes with every status, so a 404 still carries the given JSON.
            okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }.build())
        .addConverterFactory(GsonConverterFactory.create()).build().create(Web2WaveService::class.java)

    @Test
    fun lookupIsFoundOn2xxNotFoundOn404And422ElseANetworkError() = runBlocking {
        // Each status gets its own service and its own lookup, and 0 fails the connection.
        val results = listOf(200, 404, 422, 500, 401, 0).map { Web2WaveUserLookupImpl(service(it)).lookup("a@b.co") }
        // 200 gives Found, 404 and 422 give NotFound, and 500, 401 and a failed connection each
        // give NetworkError.
        assertEquals(
            listOf(UserLookupResult.Found, UserLookupResult.NotFound, UserLookupResult.NotFound) +
                List(3) { UserLookupResult.NetworkError },
            results,
        )
    }

    @Test
    fun subscribedOnlyWhenASubscriptionIsActiveOrTrialing() = runBlocking {
        // For example, answer("trialing") gives {"subscription":[{"status":"trialing"}]}, and no
        // arguments give an empty array.
        fun answer(vararg statuses: String) =
            """{"subscription":[${statuses.joinToString(",") { """{"status":"$it"}""" }}]}"""
        // A canceled entry beside an active one still counts as subscribed, while an empty list, a
        // 404 or a failed connection does not.
        val cases = mapOf(
            service(200, answer("canceled", "active")) to true,
            service(200, answer("trialing")) to true,
            service(200, answer("past_due", "expired", "canceled")) to false,
            service(200, answer()) to false,
            service(404) to false,
            service(0) to false,
        )
        cases.forEach { (service, subscribed) ->
            assertEquals(subscribed, Web2WaveSubscriptionCheckerImpl(service).check("a@b.co"))
        }
    }

    @Test
    fun aFailedCheckIsAskedAgainWhileAnAnswerIsKept() = runBlocking {
        // The statuses are taken in order, one for each request.
        val statuses = ArrayDeque(listOf(500, 0, 200, 404))
        val checker = Web2WaveSubscriptionCheckerImpl(service("""{"subscription":[{"status":"active"}]}""") { statuses.removeFirst() })
        // The 500 and the failed connection give false, then the 200 with "active" gives true. The
        // fourth check keeps that true without a request, so 404 is never read.
        assertEquals(listOf(false, false, true, true), (1..4).map { checker.check("a@b.co") })
        assertEquals(listOf(404), statuses)
    }
}
