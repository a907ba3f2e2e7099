/*
 * Body for generateVideo: the image body's fields plus a separate negative string.
 */
package com.zalmelio.cat.translator.retrofit.body.request

data class GenerateVideoBody(
    val uuid: String,
    val cost: Int,
    val prompt: String,
    val negative: String,
    val image: String,
)
