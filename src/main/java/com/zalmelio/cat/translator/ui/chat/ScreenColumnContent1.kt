/*
 * Shows the AI function dialog inside a column and ignores its state-change callback.
 */
package com.zalmelio.cat.translator.ui.chat

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
private fun ColumnScope.ScreenColumnContent1() {
    AiFunctionDialog(
        onStateChanged = {

        }
    )
}
