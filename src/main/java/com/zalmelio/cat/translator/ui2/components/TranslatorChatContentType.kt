/*
 * Maps a list index to a content type: it looks up the item, then returns null for every index.
 */
package com.zalmelio.cat.translator.ui2.components

import com.zalmelio.cat.translator.data.entity.Message

internal class TranslatorChatContentType(
  private val items: List<Message>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    val item = items[index]
    return null
  }
}
