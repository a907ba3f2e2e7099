/*
 * Holds two boolean flags, both false unless a caller passes other values.
 */
package com.zalmelio.cat.translator.ui.adapty.model

data class AmplitudeConfig(
    val all_users: Boolean = false,
    val web_users: Boolean = false
)
