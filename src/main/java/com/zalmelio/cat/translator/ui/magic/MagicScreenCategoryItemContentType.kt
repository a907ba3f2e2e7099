/*
 * Adapts a per-category content-type function to index-based lookup through items.
 */
package com.zalmelio.cat.translator.ui.magic

import com.zalmelio.cat.translator.data.dao.CategoryWithPrompts

private class MagicScreenCategoryItemContentType(
    private val contentType: (CategoryWithPrompts) -> Any?,
    private val items: List<CategoryWithPrompts>
) : (Int) -> Any? {
    /**
     * Example: index 0 gives contentType(items[0]).
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
