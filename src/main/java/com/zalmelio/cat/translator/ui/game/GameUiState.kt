/*
 * Holds one snapshot of a game round, with field size, target size and position, and both flags
 * starting empty or false.
 */
package com.zalmelio.cat.translator.ui.game

import androidx.compose.ui.unit.IntSize

data class GameUiState(
    val gameType: GameType,
    val score: Int,
    val level: Int,
    val fieldSize: IntSize = IntSize.Zero,
    val targetImage: Int = getTargetImage(gameType),
    val targetSize: Float = 0f,
    val targetPosition: Pair<Int, Int> = Pair(0, 0),
    val isPaused: Boolean = false,
    val isLevelCompleted: Boolean = false,
)
