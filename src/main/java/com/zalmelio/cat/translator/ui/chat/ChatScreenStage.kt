/*
 * Steps of the chat screen: the microphone guide, then the choice guide, then the chat itself.
 */
package com.zalmelio.cat.translator.ui.chat

enum class ChatScreenStage {
    GUIDE_MICRO,
    GUIDE_CHOICE,
    CHAT
}
