package com.zalmelio.cat.translator.ui.survey

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Shared composable content that shows the name page preview
internal object ComposableSingletonsSurveyScreenKt {
    /**
     * One shared lambda instance that renders the name page preview.
     */
    val namePagePreview: @Composable ColumnScope.() -> Unit = {
        NamePagePreview()
    }
}
