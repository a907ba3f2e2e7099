/*
 * Shows the save dialog inside a column; both its state-change and save-current callbacks do
 * nothing.
 */
package com.zalmelio.cat.translator.ui.chat

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
private fun ColumnScope.ScreenColumnContent2() {
    SaveDialog(
        onStateChanged = {

        },
        saveCurrent = {}
    )
}
