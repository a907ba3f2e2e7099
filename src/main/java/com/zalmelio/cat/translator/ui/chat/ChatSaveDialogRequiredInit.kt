/*
 * Initial-value factory for the save-dialog flag: it creates a new Compose state starting at
 * false.
 */
package com.zalmelio.cat.translator.ui.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ChatSaveDialogRequiredInit : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
