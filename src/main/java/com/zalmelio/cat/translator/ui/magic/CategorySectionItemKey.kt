/*
 * Turns a per-prompt key function into an index-based one by looking each index up in items.
 */
package com.zalmelio.cat.translator.ui.magic

import com.zalmelio.cat.translator.data.firestore.document.Prompt

private class CategorySectionItemKey(
    private val key: (Prompt) -> Any,
    private val items: List<Prompt>
) : (Int) -> Any {
    /**
     * items must be the list being indexed, or keys map to the wrong prompts.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
