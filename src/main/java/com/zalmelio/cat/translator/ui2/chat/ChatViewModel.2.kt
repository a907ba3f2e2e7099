package com.zalmelio.cat.translator.ui2.chat

import com.zalmelio.cat.translator.data.entity.Message

/**
 * One shared message with empty text and meow type, zero characters, no touches.
 */
val DEFAULT_MESSAGE = Message(
    type = 1,
    isCurrentDevice = true,
    speechToText = "",
    characterCount = 0,
    touches = emptyList(),
    speaker = 0,
    meowType = ""
)
