/*
 * Generic index-to-key adapter over any item list.
 */
package com.zalmelio.cat.translator.ui.magic

private class MagicScreenPromptItemKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    /**
     * Result is key(items[index]).
     */
    override fun invoke(index: Int): Any = key(items[index])
}
