/*
 * Supplies the play-game screen with its view model, resolved through Koin unless a caller passes
 * one, and hands the model's state and handlers to PlayGameScreen.
 */
package com.zalmelio.cat.translator.ui.game

import androidx.compose.runtime.Composable
import org.koin.compose.viewmodel.koinViewModel

@Composable
internal fun PlayGameRoute(
    model: PlayGameViewModel = koinViewModel(),
    onClickBack: () -> Unit
) {
    val uiState = model.uiState

    PlayGameScreen(
        uiState = uiState,
        updateUiState = model::updateUiState,
        onTargetClick = model::onTargetClick,
        onClickBack = onClickBack
    )
}
