/*
 * Immutable snapshot of the style list plus the subscription access flag.
 */
package com.zalmelio.cat.translator.ui2.style

data class StyleUiState(
    val items: List<StyleItem> = emptyList(),
    val hasChatStylesAccess: Boolean = false
)
