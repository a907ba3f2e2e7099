/*
 * Immutable pair of email and code used for review sign-in.
 */
package com.zalmelio.cat.translator.domain.review

data class ReviewSignIn(
    val email: String,
    val code: String,
)
