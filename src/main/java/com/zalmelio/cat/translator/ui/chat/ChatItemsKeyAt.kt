/*
 * Turns a per-message key function into an index-based one by applying it to items[index].
 */
package com.zalmelio.cat.translator.ui.chat

import com.zalmelio.cat.translator.data.entity.Message

internal class ChatItemsKeyAt(
    private val key: (Message) -> Any,
    private val items: List<Message>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
