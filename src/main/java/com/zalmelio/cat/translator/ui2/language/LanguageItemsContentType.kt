/*
 * Turns a list index into the content type of the item at that position.
 */
package com.zalmelio.cat.translator.ui2.language

class LanguageItemsContentType(private val contentType: (Any) -> Any?, private val items: List<Any>) :  (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
