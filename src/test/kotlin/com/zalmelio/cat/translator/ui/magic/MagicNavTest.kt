/*
 * Drives MainActivity under Robolectric through its compose UI as a returning user, and each test
 * starts from the Effects tab. setUp marks the survey done before the activity is built, closes
 * the two paywalls shown first and opens the Effects tab. Every wait goes through settle, which
 * allows 400 rounds and saves a screenshot when it fails. Every tap goes through tap, which waits
 * for the text, clicks it and settles again. A gallery pick is answered by writing a small PNG
 * into the cache and returning its Uri as the picker's result. ApiServer's received requests show
 * whether a merge was sent. tearDown stops ApiServer and Koin and puts back an empty, unpaid
 * Adapty profile for the next test.
 */
package com.zalmelio.cat.translator.ui.magic

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.adapty.Adapty
import com.adapty.models.AdaptyProfile
import com.zalmelio.cat.translator.MainActivity
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import com.zalmelio.cat.translator.domain.coins.CoinsRepository
import com.zalmelio.cat.translator.saveScreenshot
import com.zalmelio.cat.translator.settle
import com.zalmelio.cat.translator.shown
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.ApiServer

/** Through MainActivity's NavHost, from the start of a returning user (the splash's rule: the survey is done). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MagicNavTest {
    /**
     * An empty compose rule has no activity of its own; it finds the compose content of the
     * MainActivity that setUp builds with Robolectric.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        ApiServer.start()
        // This must happen before the activity is built, because the start screen reads the flag
        // to route the user. Koin is already started at this point, since GlobalContext.get() is
        // called here.
        GlobalContext.get().get<PreferencesRepository>().surveyCompleted()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // a returning user lands on the tabs under the main paywall and its upsell
        settle { compose.mainClock.advanceTimeBy(500); shown("Close") }
        tap("Close")
        // The yearly price showing means the second paywall, the upsell, is up after the first
        // Close.
        settle { shown("$19.99 / 1 year") }
        // Closes the upsell and opens the Effects tab; "football" being shown means the prompt
        // list has loaded.
        tap("Close", "Effects")
        settle { shown("football") }
    }

    @After
    fun tearDown() {
        ApiServer.stop()
        stopKoin()
        // Setting profile calls any registered profile listener, so this reset to an empty profile
        // also reaches the listener the app left behind.
        Adapty.profile = AdaptyProfile(emptyMap(), emptyMap(), emptyMap())
    }

    /**
     * With the default until, this only settles and waits for no text. On failure, the message
     * includes what saveScreenshot returns for a file named with System.nanoTime(), so screenshots
     * from different failures do not share a name.
     */
    private fun settle(until: () -> Boolean = { true }) =
        compose.settle(rounds = 400, failure = { "screen did not settle: ${activity.saveScreenshot("magic-nav-failed-${System.nanoTime()}")}" }, until = until)

    private fun shown(text: String) = compose.shown(text)

    /**
     * Texts are handled in order. For each one, it waits until the text is shown, clicks the first
     * matching node and settles before the next. The first node is used because a text such as
     * "Close" can match more than one node.
     */
    private fun tap(vararg texts: String) = texts.forEach { settle { shown(it) }; compose.onAllNodesWithText(it)[0].performClick(); settle() }

    /** The gallery pick as Android answers it: the picker activity returns the photo's Uri. */
    private fun pickFromGallery(slot: String) {
        // For the Generate slot, the picker is reached by tapping Generate itself. Any other slot
        // is opened by clicking 100 px above the top centre of its label, which at xhdpi is 50 dp
        // up, inside the photo card.
        if (slot == "Generate") tap(slot)
        // the second photo's card: above its label
        else compose.onRoot().performTouchInput { click(compose.onNodeWithText(slot).fetchSemanticsNode().boundsInRoot.topCenter - Offset(0f, 100f)) }
        tap("Gallery")
        val photo = File(activity.cacheDir, "$slot.png")
        // A 6×4 RGB image with one red pixel at (1,1) is enough for a decodable photo. The file is
        // named after the slot, so two picks write two files.
        ImageIO.write(BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB).apply { setRGB(1, 1, 0xFF0000) }, "png", photo)
        // Robolectric starts no real picker, so the last activity started for result is answered
        // with RESULT_OK and an Intent whose data is the file's Uri.
        shadowOf(activity).apply { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo))) }
        settle()
    }

    @Test
    fun magicShowsTheStandInsPromptsAndWithoutCoinsGeneratingOpensTheTokensPaywall() {
        // All four texts must be on the Effects screen straight after setUp.
        listOf("football", "cat-art", "funny", "Hot").forEach { compose.onNodeWithText(it).assertExists() }
        activity.saveScreenshot("magic-nav-prompts")
        tap("Hot")
        pickFromGallery("Generate")
        tap("Generate")
        // The default profile holds no coins, so Generate opens the tokens paywall, and its $1.99
        // price is the wait condition.
        settle { shown("$1.99") }
        activity.saveScreenshot("magic-nav-tokens")
        listOf("$1.99", "$4.99", "$8.99").forEach { compose.onNodeWithText(it, substring = true).assertExists() }
        // The paywall must stop generation before any merge request reaches ApiServer.
        assertEquals(0, ApiServer.received.count { "/mergeImages" in it })
    }

    @Test
    fun withCoinsATwoImageResultShowsInTheLibrary() {
        // A non-subscription purchase of the coins.1 product is put on the profile, which notifies
        // the profile listener. The next line waits until CoinsRepository counts the coins, and
        // only then generates.
        Adapty.profile = AdaptyProfile(emptyMap(), emptyMap(), mapOf("com.zalmelio.cat.translator.coins.1" to listOf(AdaptyProfile.NonSubscription("t", "com.zalmelio.cat.translator.coins.1"))))
        settle { GlobalContext.get().get<CoinsRepository>().state.value.available > 0 }
        tap("Hot")
        pickFromGallery("Generate")
        // The second photo goes to the card labelled You, reached by the offset click in
        // pickFromGallery.
        pickFromGallery("You")
        tap("Generate")
        settle { shown("Images") }
        activity.saveScreenshot("magic-nav-library")
        compose.onNodeWithText("Library").assertExists()
        // Two photos give exactly one merge request.
        assertEquals(1, ApiServer.received.count { "/mergeImages" in it })
    }

    @Test
    fun aTeamPickedOnTheMoreTeamsScreenComesBackAndGoesOnToGenerate() {
        tap("New")
        // The "+37 more" chip may lie below the visible area, hence the scroll before the click.
        compose.onNodeWithText("+37 more").performScrollTo().performClick()
        // The more-teams screen is taken as open once a node with a set-text action, its search
        // field, exists.
        settle { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        // Typing "jap" filters the list so that Japan can be tapped.
        compose.onNode(hasSetTextAction()).performTextReplacement("jap")
        tap("Japan")
        settle { shown("Japan") }
        activity.saveScreenshot("magic-nav-team")
        tap("Next")
        settle { shown("Choose a photo") }
        // After Next, the team picked on the other screen must still be shown on the photo screen.
        compose.onNodeWithText("Japan").assertExists()
    }
}
