/*
 * Holds two version strings, each defaulting to "1.0" when not given.
 */
package com.zalmelio.cat.translator.ui.adapty.model

data class ForceUpdate(
    val critical_version: String = "1.0",
    val warning_version: String = "1.0"
)
