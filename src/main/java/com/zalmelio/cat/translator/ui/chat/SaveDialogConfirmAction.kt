/*
 * Confirm handler: it passes the current text state value to onClickSave first and then calls
 * onDismissRequest, so saving happens before dismissal.
 */
package com.zalmelio.cat.translator.ui.chat

import androidx.compose.runtime.MutableState

private class SaveDialogConfirmAction(
    private val onClickSave: (String) -> Unit,
    private val onDismissRequest: () -> Unit,
    private val text: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        onClickSave(text.value)
        onDismissRequest()
    }
}
