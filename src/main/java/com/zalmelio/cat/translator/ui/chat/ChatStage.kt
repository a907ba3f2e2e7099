/*
 * Phases of a chat turn, which decide what the pet and human buttons do.
 */
package com.zalmelio.cat.translator.ui.chat

enum class ChatStage {
    DEFAULT,
    PET_RECORDING,
    PET_TRANSLATING,
    HUMAN_RECORDING,
    HUMAN_TRANSLATING,
    RECEIVING_KEY
}
