package com.zalmelio.cat.translator.ui2.language

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class LanguageItemContent(
    private val items: List<LanguageItem>,
    private val selectedLanguage: LanguageItem?,
    private val onSelectLanguage: (LanguageItem) -> Unit,
) {
    // Row content for the item at the given index of a lazy list.
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Index must be within items.
        val language = items[index]
        // Selection is by equality with selectedLanguage. A null selection marks no row.
        LanguageRow(
            item = language,
            selected = selectedLanguage == language,
            onClick = { onSelectLanguage(language) },
        )
    }
}
