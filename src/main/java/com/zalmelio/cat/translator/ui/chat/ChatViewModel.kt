package com.zalmelio.cat.translator.ui.chat

import com.zalmelio.cat.translator.data.entity.Message

/**
 * Message from the user in chat 1, with empty texts and zero audioPath.
 */
val DEFAULT_MESSAGE = Message(
    chatId = 1,
    isFromUser = true,
    originalText = "",
    audioPath = 0,
    optionalAiParser = emptyList(),
    optionalAiParseAccuracy = 0,
    productText = "",
)
