/*
 * Carries the translated text together with an emotion label, both as plain strings.
 */
package com.zalmelio.cat.translator.retrofit.body.response

data class TranslateV2Response(
    val translation: String,
    val emotion: String,
)
