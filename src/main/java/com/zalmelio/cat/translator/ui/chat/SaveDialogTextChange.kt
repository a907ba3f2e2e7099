/*
 * Text-field change handler that writes each new value into the shared text state.
 */
package com.zalmelio.cat.translator.ui.chat

import androidx.compose.runtime.MutableState

private class SaveDialogTextChange(
    private val text: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        text.value = value
    }
}
