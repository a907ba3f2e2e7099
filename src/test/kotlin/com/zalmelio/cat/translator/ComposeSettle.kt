package com.zalmelio.cat.translator

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import org.robolectric.shadows.ShadowLooper

/**
 * The job tests' wait: runs the main looper and Compose, moving Compose's clock by [advanceMs] each
 * round when given, until [until] holds; fails with [failure] after [rounds] rounds.
 */
fun ComposeTestRule.settle(advanceMs: Long = 0, rounds: Int = 200, failure: () -> String = { "did not settle" }, until: () -> Boolean) {
    repeat(rounds) {
        if (advanceMs > 0) mainClock.advanceTimeBy(advanceMs)
        ShadowLooper.idleMainLooper()
        waitForIdle()
        if (until()) return
        Thread.sleep(20)
    }
    error(failure())
}

fun ComposeTestRule.shown(text: String) = onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
