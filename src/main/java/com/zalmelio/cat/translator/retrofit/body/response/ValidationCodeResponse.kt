/*
 * Carries a numeric validation code read from the JSON key validationCode.
 */
package com.zalmelio.cat.translator.retrofit.body.response

import com.google.gson.annotations.SerializedName

data class ValidationCodeResponse (
    @SerializedName("validationCode") val validationCode: Int,
)
