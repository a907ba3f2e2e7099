/*
 * Turns a list index into the key of the item at that position.
 */
package com.zalmelio.cat.translator.ui2.language

class LanguageItemsKey(private val key: (Any) -> Any, private val items: List<Any>) :  (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
