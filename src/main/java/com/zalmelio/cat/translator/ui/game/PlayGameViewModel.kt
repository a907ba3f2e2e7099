/*
 * Runs a tap-the-target mini game whose state is a Compose-observed GameUiState, seeded from the
 * score and level stored for the chosen game type. A coroutine started at construction moves the
 * target every five seconds, but only while it shows its real image and the game is neither paused
 * nor at a completed level. A tap plays a three-frame cloud animation, restores the image, then
 * levels up or adds a point, saves the change and moves the target.
 */
package com.zalmelio.cat.translator.ui.game

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import kotlin.random.Random

class PlayGameViewModel(
    savedStateHandle: SavedStateHandle,
    private val preferencesRepository: PreferencesRepository,
) : ViewModel() {

    /**
     * Read from the navigation arguments; checkNotNull throws IllegalStateException if the key is
     * absent, so the view model cannot be created without a game type.
     */
    private val gameType: GameType = checkNotNull(savedStateHandle["game_type"])
    var uiState by mutableStateOf(
        GameUiState(
            gameType = gameType,
            score = preferencesRepository.getGameScore(gameType),
            level = preferencesRepository.getGameLevel(gameType)
        )
    )
        private set

    init {
        startGame()
    }

    fun updateUiState(newUiState: GameUiState){
        uiState = newUiState
    }

    fun onTargetClick() {
        viewModelScope.launch {
            // Cloud animation before the target is shown again
            uiState = uiState.copy(targetImage = R.drawable.ic_cloud_1)
            // During these roughly 900 ms the image is a cloud frame, so isTargetEnabled is false
            // and the timer loop leaves the target in place.
            delay(300)
            uiState = uiState.copy(targetImage = R.drawable.ic_cloud_2)
            delay(300)
            uiState = uiState.copy(targetImage = R.drawable.ic_cloud_3)
            delay(300)
            uiState = uiState.copy(targetImage = getTargetImage(uiState.gameType))


            // The check uses the score from before this tap. Taps take the score from 0 to 10, and
            // the next tap resets it to 0 and raises the level instead of adding a point.
            if(uiState.score != 0 && uiState.score % 10 == 0){
                val level = uiState.level + 1
                uiState = uiState.copy(
                    score = 0,
                    level = level,
                    isLevelCompleted = true
                )
                preferencesRepository.setGameScore(uiState.gameType, 0)
                preferencesRepository.setGameLevel(uiState.gameType, level)
            } else {
                val score = uiState.score + 1
                uiState = uiState.copy(score = score)
                preferencesRepository.setGameScore(uiState.gameType, score)
            }

            moveTarget()
        }
    }

    private fun moveTarget() {
        // Random.nextInt needs an upper bound above 0, so the field must be larger than the
        // rounded target size. For example, width 400 and target 80.4 give an x from 0 to 319.
        val x = Random.nextInt(
            0,
            uiState.fieldSize.width - uiState.targetSize.roundToInt()
        )
        val y = Random.nextInt(
            0,
            uiState.fieldSize.height - uiState.targetSize.roundToInt()
        )

        updateUiState(uiState.copy(targetPosition = x to y))
    }

    private fun startGame() {
        viewModelScope.launch {
            // The first move comes five seconds after start. The loop ends only when
            // viewModelScope is cancelled as the view model is cleared.
            delay(5000)
            while (true) {
                if(isTargetEnabled(uiState.targetImage, uiState.gameType)
                    && !uiState.isPaused
                    && !uiState.isLevelCompleted) {

                    moveTarget()
                }

                delay(5000)
            }
        }
    }
}
