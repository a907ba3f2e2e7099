package com.zalmelio.cat.translator.ui.magic

/**
 * Function to get key by index
 */
private class KeyAt(
    private val key: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * The index must lie within items; key is applied to that item.
     */
    override fun invoke(index: Int): Any? =
        items[index].let(key)
}
