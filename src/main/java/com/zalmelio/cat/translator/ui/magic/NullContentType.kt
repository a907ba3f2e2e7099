package com.zalmelio.cat.translator.ui.magic

/**
 * Null content type for LazyColumn
 */
private object NullContentType : (Any) -> Nothing? {
    /**
     * Every item gets the same null content type, so all items share one reuse pool.
     */
    override fun invoke(index: Any): Nothing? = null
}
