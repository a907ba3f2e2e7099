/*
 * Key function that uses each message's id as its list item key.
 */
package com.zalmelio.cat.translator.ui.chat

import com.zalmelio.cat.translator.data.entity.Message

internal object ChatMessageIdKey : (Message) -> Any {
    override fun invoke(item: Message): Any {
        return item.id
    }
}
