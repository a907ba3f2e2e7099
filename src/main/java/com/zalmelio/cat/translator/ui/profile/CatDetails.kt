/*
 * Holds the editable fields of one cat profile for the profile screens.
 */
package com.zalmelio.cat.translator.ui.profile

/**
 * Every field has a default, so CatDetails() is an empty form with no sex chosen and no photo.
 */
data class CatDetails(
    val id: Int = 0,
    val name: String = "",
    val isMale: Boolean? = null,
    val years: Int = 0,
    val months: Int = 0,
    val eats: String = "",
    val play: String = "",
    val character: String = "",
    val sleep: String = "",
    val photo: String? = null
)
