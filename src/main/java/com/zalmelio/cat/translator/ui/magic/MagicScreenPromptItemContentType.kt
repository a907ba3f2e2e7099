/*
 * Generic index-to-content-type adapter over any item list.
 */
package com.zalmelio.cat.translator.ui.magic

private class MagicScreenPromptItemContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    /**
     * Example: index 1 returns contentType(items[1]).
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
