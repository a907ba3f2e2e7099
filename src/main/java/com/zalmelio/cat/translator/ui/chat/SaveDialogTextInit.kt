/*
 * Creates a fresh Compose String state for the save dialog's text, starting empty.
 */
package com.zalmelio.cat.translator.ui.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object SaveDialogTextInit : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
