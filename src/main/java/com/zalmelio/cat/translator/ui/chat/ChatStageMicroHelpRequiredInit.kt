/*
 * Creates a fresh Compose Boolean state starting at false for the microphone help flag.
 */
package com.zalmelio.cat.translator.ui.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ChatStageMicroHelpRequiredInit : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
