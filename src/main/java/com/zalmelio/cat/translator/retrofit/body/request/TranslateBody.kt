/*
 * Body for translate; language defaults to null when the caller leaves it out.
 */
package com.zalmelio.cat.translator.retrofit.body.request

data class TranslateBody(val message: String, val meowCount: Int, val language: String? = null)
