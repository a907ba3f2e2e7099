package com.zalmelio.cat.translator.ui.magic

/**
 * Function to get content type by index
 */
private class ContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * The index must lie within items; contentType is applied to that item.
     */
    override fun invoke(index: Int): Any? =
        items[index].let(contentType)
}
