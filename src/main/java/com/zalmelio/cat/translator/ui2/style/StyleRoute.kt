/*
 * Connects the style screen to its ViewModel: StyleRoute collects the ViewModel's UI state and
 * coach-mark visibility as lifecycle-aware state and passes them, with remembered click and
 * dismiss handlers, to StyleScreen.
 */
package com.zalmelio.cat.translator.ui2.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalmelio.cat.translator.domain.chat.ChatStyle
import org.koin.androidx.compose.koinViewModel

/**
 * Binds [StyleViewModel] state to [StyleScreen]. The ViewModel defaults to the
 * Koin-provided instance.
 */
@Composable
fun StyleRoute(
    model: StyleViewModel =
        koinViewModel<StyleViewModel>(),
    onBack: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, and each new value recomposes
    // StyleScreen.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val coachVisible by model.coachVisible.collectAsStateWithLifecycle()

    // remember(model) ensures method references stay stable across recompositions.
    val onStyleClick: (ChatStyle) -> Unit = remember(model) { model::onStyleClick }
    val onDismissCoach: () -> Unit = remember(model) { model::onDismissCoach }

    // onBack is passed through unchanged, so the caller handles navigation.
    StyleScreen(
        state = uiState,
        showCoachMark = coachVisible,
        onBack = onBack,
        onStyleClick = onStyleClick,
        onCoachMarkDismiss = onDismissCoach,
    )
}
