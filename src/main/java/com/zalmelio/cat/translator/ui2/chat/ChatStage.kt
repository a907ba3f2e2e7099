/*
 * Names the recording and translating stages for each speaker, plus an idle default.
 */
package com.zalmelio.cat.translator.ui2.chat

enum class ChatStage {
    DEFAULT,
    PET_RECORDING,
    PET_TRANSLATING,
    HUMAN_RECORDING,
    HUMAN_TRANSLATING
}
