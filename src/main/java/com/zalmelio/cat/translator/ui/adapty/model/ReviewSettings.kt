/*
 * Holds a boolean flag that defaults to false and a version string that defaults to "1.0".
 */
package com.zalmelio.cat.translator.ui.adapty.model

data class ReviewSettings(
    val present_only_review_placement: Boolean = false,
    val app_version: String = "1.0"
)
