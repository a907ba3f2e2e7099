/*
 * Response body holding only the translated text.
 */
package com.zalmelio.cat.translator.retrofit.body.response

data class TranslateResponse(
    val translation: String,
)
