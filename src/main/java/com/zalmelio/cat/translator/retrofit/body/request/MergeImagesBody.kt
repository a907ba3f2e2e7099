/*
 * Body for mergeImages, with the same uuid, cost and prompt fields but two image strings.
 */
package com.zalmelio.cat.translator.retrofit.body.request

data class MergeImagesBody(
    val uuid : String,
    val cost: Int,
    val prompt: String,
    val image1: String,
    val image2: String
)
