/*
 * Adapts a per-category key function to index-based lookup through items.
 */
package com.zalmelio.cat.translator.ui.magic

import com.zalmelio.cat.translator.data.dao.CategoryWithPrompts

private class MagicScreenCategoryItemKey(
    private val key: (CategoryWithPrompts) -> Any,
    private val items: List<CategoryWithPrompts>
) : (Int) -> Any {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
