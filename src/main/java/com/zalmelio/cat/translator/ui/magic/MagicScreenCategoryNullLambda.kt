package com.zalmelio.cat.translator.ui.magic

// Default content type for list items: always null.
private object MagicScreenCategoryNullLambda : (Any?) -> Nothing? {
    /**
     * Null gives every item the same unspecified content type.
     */
    override fun invoke(value: Any?) = null
}
