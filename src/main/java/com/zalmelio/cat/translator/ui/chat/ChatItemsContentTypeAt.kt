/*
 * Adapts a per-message content-type function to an index lookup by reading items[index] and
 * passing it through.
 */
package com.zalmelio.cat.translator.ui.chat

import com.zalmelio.cat.translator.data.entity.Message

internal class ChatItemsContentTypeAt(
    private val contentType: (Message) -> Any?,
    private val items: List<Message>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
