/*
 * Drives the cat profile screens through the real MainActivity. Cats are added through the survey,
 * then renamed and deleted from their edit screen, and the result is checked both on screen and in
 * Room through AppDriver. Icon buttons are picked by position, so the order noted on iconButtons
 * has to match the screens' layouts.
 */
package com.zalmelio.cat.translator.profile

import android.app.Dialog
import android.net.Uri
import android.view.ViewGroup
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.zalmelio.cat.translator.MainActivity
import com.zalmelio.cat.translator.navigation.NavigationManagerContract
import com.zalmelio.cat.translator.survey.AppDriver
import androidx.compose.ui.test.ExperimentalTestApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProfileFlowTest {
    /** Effects resume on the test's (main) thread, as the app's do on Android's main thread. */
    @OptIn(ExperimentalCoroutinesApi::class, ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    @After
    fun tearDown() = stopKoin()

    /**
     * Set at the start of the test, once the activity exists.
     */
    private lateinit var app: AppDriver

    /** Icon buttons: clickables without a text (list: settings, add; edit: back, delete, picture). */
    private fun iconButtons() = compose.onAllNodes(hasClickAction() and !hasText("", substring = true))

    private fun addCat(name: String) {
        // The last icon button on the list screen is add.
        iconButtons().onLast().performClick()
        app.fillSurvey(name, AppDriver.png())
        app.settle { app.shown(name) }
    }

    /** Opens a cat's profile; the interstitial the app shows on the way is tapped away. */
    private fun open(name: String) {
        // If an interstitial dialog is showing, a click on the first child of its content view
        // closes it. The edit screen counts as ready once Save shows.
        app.tap(name)
        (ShadowDialog.getLatestDialog() as Dialog?)?.takeIf { it.isShowing }
            ?.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)?.performClick()
        app.settle { app.shown("Save") }
    }

    @Test
    fun theListShowsCatsMadeByTheSurveyAndEditsAndDeletesThemInRoom() {
        app = AppDriver(compose, Robolectric.buildActivity(MainActivity::class.java).setup().get())
        // Waits for the home screen before navigating straight to the profile route.
        app.settle { app.shown("Understand your cat") }
        GlobalContext.get().get<NavigationManagerContract>().navigate("profile")
        app.settle { app.shown("My cats") }
        addCat("Murka")
        addCat("Barsik")
        // Murka's stored photo URI is turned into a file so a later check can show that deleting
        // her removes it.
        val murkaPhoto = File(Uri.parse(app.cats().single { it.name == "Murka" }.photo).path!!)

        open("Barsik")
        compose.onNode(hasSetTextAction()).performTextReplacement("Barsik Jr")
        app.tap("Save")
        app.settle { app.shown("Barsik Jr") }

        open("Murka")
        // Index 1 on the edit screen is delete.
        iconButtons()[1].performClick()
        app.tap("Yes, delete")
        app.settle { !app.shown("Murka") }

        assertTrue(app.shown("Barsik Jr"))
        // Only cats named Murka or starting with Barsik are compared, so other cats in the list do
        // not affect the check.
        assertEquals(listOf("Barsik Jr"), app.cats().map { it.name }.filter { it.startsWith("Barsik") || it == "Murka" })
        assertFalse(murkaPhoto.exists())
    }
}
