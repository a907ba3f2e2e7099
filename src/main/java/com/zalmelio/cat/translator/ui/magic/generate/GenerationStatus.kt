package com.zalmelio.cat.translator.ui.magic.generate

/**
 * Enum for generation status
 */
enum class GenerationStatus {
    /**
     * IDLE is the default status in GenerateUiState.
     */
    IDLE,
    STARTED,
    ACCEPTED,
    ERROR
}
