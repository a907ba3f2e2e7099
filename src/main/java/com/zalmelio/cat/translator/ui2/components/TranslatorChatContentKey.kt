/*
 * Turns an (index, message) key function into an index-only one by looking up the message in
 * items; an index outside items throws.
 */
package com.zalmelio.cat.translator.ui2.components

import com.zalmelio.cat.translator.data.entity.Message

internal class TranslatorChatContentKey(
  private val key: (index: Int, item: Message) -> Any?,
  private val items: List<Message>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    return key(index, items[index])
  }
}
