/*
 * Describes five POST endpoints that Retrofit turns into HTTP calls, each sending its request
 * object as the body. Four return a Call that does nothing until execute or enqueue is called.
 * translateV2 is a suspend function that gives back the parsed response directly.
 */
package com.zalmelio.cat.translator.retrofit

import com.zalmelio.cat.translator.retrofit.body.request.GenerateImageBody
import com.zalmelio.cat.translator.retrofit.body.request.GenerateVideoBody
import com.zalmelio.cat.translator.retrofit.body.request.MergeImagesBody
import com.zalmelio.cat.translator.retrofit.body.request.TranslateBody
import com.zalmelio.cat.translator.retrofit.body.request.TranslateV2Body
import com.zalmelio.cat.translator.retrofit.body.response.TranslateResponse
import com.zalmelio.cat.translator.retrofit.body.response.TranslateV2Response
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface FirebaseFunctionsService {
    /**
     * The leading slash makes each path absolute, so it replaces any path segment of the base URL.
     */
    @POST("/translate")
    fun translate(@Body body: TranslateBody): Call<TranslateResponse>

    @POST("/translateV2")
    suspend fun translateV2(@Body body: TranslateV2Body): TranslateV2Response

    @POST("/generate")
    fun generateVideo(@Body body: GenerateVideoBody): Call<String>

    @POST("/image")
    fun generateImage(@Body body: GenerateImageBody): Call<String>

    @POST("/mergeImages")
    fun mergeImages(@Body body: MergeImagesBody): Call<String>
}
