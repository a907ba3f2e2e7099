/*
 * Tests the games tab through MainActivity and PlayGameViewModel directly. The UI test runs
 * ApiServer and the gateway for its whole body and stops both in finally. It expects the first
 * button on the games tab to open a paywall without access and to open the game once the Adapty
 * profile grants games. The view model tests build PlayGameViewModel from Koin with a saved game
 * type and a fixed field size, then advance the main looper to check scoring, level-up and the
 * target's timed jumps. tearDown stops Koin and clears the Adapty profile, which is shared across
 * tests.
 */
package com.zalmelio.cat.translator.ui.game

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.SavedStateHandle
import com.adapty.Adapty
import com.adapty.models.AdaptyProfile
import com.zalmelio.cat.translator.MainActivity
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import gatewayapi.standin.GatewayStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.ApiServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PlayGameTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A getter, so each read uses the Koin context of the current test.
     */
    private val preferences get() = GlobalContext.get().get<PreferencesRepository>()

    @After
    fun tearDown() {
        stopKoin()
        Adapty.profile = AdaptyProfile(emptyMap(), emptyMap(), emptyMap())
    }

    /**
     * Five rounds, each idling the main looper for two seconds, advancing the Compose clock by
     * 2000 ms and waiting for idle, for about ten seconds of app time in all.
     */
    private fun settle() = repeat(5) {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        compose.mainClock.advanceTimeBy(2000)
        compose.waitForIdle()
    }

    private fun tap(index: Int) {
        // The index counts nodes with the Button role in tree order.
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))[index].performClick()
        settle()
    }

    private fun closePaywalls() {
        // Repeats until no Close text is left, because closing one paywall can bring up another.
        while (compose.onAllNodesWithText("Close").fetchSemanticsNodes().isNotEmpty()) {
            compose.onAllNodesWithText("Close")[0].performClick()
            settle()
        }
    }

    @Test
    fun gamesTabOpensTheGamesPaywallUnpaidAndTheGameWithAccessKeepingTheScore() {
        ApiServer.start()
        val gateway = GatewayStandIn().start()
        try {
            // Marks the survey done before the activity starts, so the app opens past the survey.
            preferences.surveyCompleted()
            Robolectric.buildActivity(MainActivity::class.java).setup()
            settle()
            closePaywalls()
            compose.onNodeWithText("Games").performClick()
            settle()
            tap(0)
            compose.onNodeWithText("$2.99 / 1 week").assertExists()
            closePaywalls()

            // With the games access level active, the same first button is expected to start the
            // game.
            Adapty.profile = AdaptyProfile(mapOf("games" to AdaptyProfile.AccessLevel(true, true, null)), emptyMap(), emptyMap())
            settle()
            tap(0)
            compose.onNodeWithText("LEVEL 1").assertExists()
            // Three taps on the target score 3.
            repeat(3) { compose.onNodeWithContentDescription("Target").performClick(); settle() }
            compose.onNodeWithText("3").assertExists()
            // The first button leads back to the list showing LADYBUG, and opening the game again
            // shows that the score of 3 was kept.
            tap(0)
            compose.onNodeWithText("LADYBUG").assertExists()
            tap(0)
            compose.onNodeWithText("3").assertExists()
        } finally {
            gateway.stop()
            ApiServer.stop()
        }
    }

    /**
     * Builds the view model with its game type in SavedStateHandle and sets a 720 by 900 field
     * with a 182 target, so the view model has room to move the target.
     */
    private fun game(type: GameType) = GlobalContext.get()
        .get<PlayGameViewModel> { parametersOf(SavedStateHandle(mapOf(PlayGameDestination.gameTypeArg to type))) }
        .apply { updateUiState(uiState.copy(fieldSize = IntSize(720, 900), targetSize = 182f)) }

    /**
     * Runs main-looper tasks due within the given time while advancing the looper's clock.
     */
    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    @Test
    fun aTapScoresAfterTheCloudsAndTheTapAfterTenRaisesTheLevel() {
        // Starting at score 9, one tap reaches 10, and the next tap raises the level.
        preferences.setGameScore(GameType.LADYBUG, 9)
        val game = game(GameType.LADYBUG)
        val start = game.uiState.targetPosition
        game.onTargetClick()
        // 600 ms after the tap, the target is disabled and the score is still 9 while the clouds
        // play; by 1000 ms it is enabled again at score 10, level 1, and moved.
        idle(600)
        assertFalse(isTargetEnabled(game.uiState.targetImage, GameType.LADYBUG))
        assertEquals(9, game.uiState.score)
        idle(400)
        assertTrue(isTargetEnabled(game.uiState.targetImage, GameType.LADYBUG))
        assertEquals(10 to 1, game.uiState.score to game.uiState.level)
        assertNotEquals(start, game.uiState.targetPosition)

        // The tap after ten resets the score to 0 and moves to level 2, which is stored for
        // LADYBUG only; BEE keeps 0 and 1.
        game.onTargetClick()
        idle(1000)
        assertEquals(0 to 2, game.uiState.score to game.uiState.level)
        assertTrue(game.uiState.isLevelCompleted)
        assertEquals(0 to 2, preferences.getGameScore(GameType.LADYBUG) to preferences.getGameLevel(GameType.LADYBUG))
        assertEquals(0 to 1, preferences.getGameScore(GameType.BEE) to preferences.getGameLevel(GameType.BEE))
    }

    @Test
    fun theTargetJumpsEveryFiveSecondsUnlessPausedOrTheLevelIsCompleted() {
        val game = game(GameType.BEE)
        // After 5000 ms the target has jumped away from 0 to 0.
        idle(5000)
        val moved = game.uiState.targetPosition
        assertNotEquals(0 to 0, moved)
        // While the game is paused, and later once the level is completed, another 5000 ms leave
        // the position unchanged.
        game.updateUiState(game.uiState.copy(isPaused = true))
        idle(5000)
        assertEquals(moved, game.uiState.targetPosition)
        game.updateUiState(game.uiState.copy(isPaused = false, isLevelCompleted = true))
        idle(5000)
        assertEquals(moved, game.uiState.targetPosition)
    }
}
