/*
 * Display name paired with its language code.
 */
package com.zalmelio.cat.translator.ui2.language

data class LanguageItem(val name: String, val code: String)
