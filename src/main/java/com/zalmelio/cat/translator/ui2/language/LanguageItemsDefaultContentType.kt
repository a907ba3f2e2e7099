/*
 * Content-type function that returns null for every item, including null items.
 */
package com.zalmelio.cat.translator.ui2.language

object LanguageItemsDefaultContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
