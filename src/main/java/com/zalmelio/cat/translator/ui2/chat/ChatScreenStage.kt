/*
 * Names the chat screen's three stages: two guide steps, then the chat.
 */
package com.zalmelio.cat.translator.ui2.chat

enum class ChatScreenStage { GUIDE_MICRO, GUIDE_CHOICE, CHAT }
