/*
 * Content-type function that gives every message null, so all rows share one type.
 */
package com.zalmelio.cat.translator.ui.chat

import com.zalmelio.cat.translator.data.entity.Message

internal object ChatItemsNullContentType : (Message) -> Nothing? {
    override fun invoke(item: Message): Nothing? {
        return null
    }
}
