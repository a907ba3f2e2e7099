/*
 * Starts MainActivity under Robolectric and checks that the splash text appears first. It then
 * checks that, after six simulated seconds, the onboarding's first page is shown.
 */
package com.zalmelio.cat.translator

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The host's start: the manifest's Application starts Koin, MainActivity shows the splash. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The Application starts Koin on creation, and Koin refuses a second start in the same
     * process, so each test stops it afterwards.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun firstStartMovesFromSplashToTheOnboardingsFirstPage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A substring match is used, so the splash text may sit inside a longer text node.
        compose.onNodeWithText(activity.getString(R.string.splash_translated_meow), substring = true).assertExists()
        // Each round moves Compose's clock by one second and runs main-looper tasks due within
        // that second, so delays of up to about six seconds elapse.
        repeat(6) {
            compose.mainClock.advanceTimeBy(1_000)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            compose.waitForIdle()
        }
        compose.onNodeWithText(activity.getString(R.string.onboarding_page_1_title)).assertExists()
    }
}
