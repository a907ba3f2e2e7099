/*
 * Body for generateImage, carrying a uuid, a cost, the prompt and one image string.
 */
package com.zalmelio.cat.translator.retrofit.body.request

data class GenerateImageBody(
    val uuid: String,
    val cost: Int,
    val prompt: String,
    val image: String,
)
