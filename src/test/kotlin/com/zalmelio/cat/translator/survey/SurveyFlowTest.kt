/*
 * Runs a fresh start through the intro pages, both paywalls and the whole survey. It then checks
 * the stored cat, its copied photo and the survey-completed flag. Each test builds its own
 * MainActivity, and AppDriver performs the taps. stopKoin in tearDown ends the graph the app
 * started, so the next test's app starts its own.
 */
package com.zalmelio.cat.translator.survey

import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.zalmelio.cat.translator.MainActivity
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import androidx.compose.ui.test.ExperimentalTestApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SurveyFlowTest {
    /** Effects resume on the test's (main) thread, as the app's do on Android's main thread. */
    @OptIn(ExperimentalCoroutinesApi::class, ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theFirstStartsSurveyCreatesTheCatInRoomAndMarksTheSurveyDone() {
        // Building and setting up the activity starts the app on its first screen.
        val app = AppDriver(compose, Robolectric.buildActivity(MainActivity::class.java).setup().get())
        app.settle { app.shown("Understand your cat") }
        // Four Continue taps pass the intro pages before the first paywall's Close.
        repeat(4) { app.tap("Continue") }
        app.tap("Close")
        // the special offer's gift plays over the closed paywall, then the special paywall shows
        app.settle { app.shown("$19.99 / 1 year") }
        app.tap("Close")
        app.settle { app.shown("Fill in your cat's profile") }
        app.tap("Continue")
        val photo = AppDriver.png()
        app.fillSurvey("Tigra", photo)

        // Female is stored as isMale false, and the age taps give 2 years and 1 month.
        val cat = app.cats().single { it.name == "Tigra" }
        assertEquals(listOf(false, 2, 1), listOf(cat.isMale, cat.years, cat.months))
        // Plays joins the preselected Alone and the tapped With me with ", ".
        assertEquals(listOf("A lot", "Alone, With me", "Calm", "In my bed"), listOf(cat.eats, cat.play, cat.character, cat.sleep))
        // The stored photo is a file URI whose bytes equal the picked PNG, so the app copied the
        // content and did not keep the picker's content URI.
        assertArrayEquals(photo, File(Uri.parse(cat.photo).path!!).readBytes())
        assertTrue(GlobalContext.get().get<PreferencesRepository>().isSurveyCompleted())
    }
}
