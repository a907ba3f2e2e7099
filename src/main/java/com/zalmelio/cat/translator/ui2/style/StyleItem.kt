package com.zalmelio.cat.translator.ui2.style

import com.zalmelio.cat.translator.domain.chat.ChatStyle

/**
 * Per-style row display model. [isUnlocked] tells whether the style is unlocked.
 * [isSelected] marks the currently selected style. [progressLabel] is an optional
 * caption; it is null when there is none.
 */
data class StyleItem(
    val style: ChatStyle,
    val isUnlocked: Boolean,
    val isSelected: Boolean,
    val progressLabel: String?,
)
