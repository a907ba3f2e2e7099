package com.zalmelio.cat.translator.ui2.style

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Header item shown at the top of the style list.
val styleHeaderItem: @Composable LazyItemScope.() -> Unit = { StyleHeader() }
