/*
 * Turns a per-prompt content-type function into the index-based form by looking each index up in
 * items.
 */
package com.zalmelio.cat.translator.ui.magic

import com.zalmelio.cat.translator.data.firestore.document.Prompt

private class CategorySectionItemContentType(
    private val contentType: (Prompt) -> Any?,
    private val items: List<Prompt>
) : (Int) -> Any? {
    /**
     * Example: index 2 yields contentType(items[2]).
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
