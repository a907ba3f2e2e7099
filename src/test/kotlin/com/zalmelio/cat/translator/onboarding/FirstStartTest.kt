/*
 * Runs the app's first and second start end to end in Compose: onboarding pages, the intro paywall
 * chain, the cat survey, and the main paywall and banner offer a returning user gets. Screens are
 * recognised by their title strings or paywall prices. waitFor advances both the main looper and
 * the compose clock until a text appears. leaveWithGift checks the step that follows leaving a
 * chain's first paywall.
 */
package com.zalmelio.cat.translator.onboarding

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.adapty.Adapty
import com.zalmelio.cat.translator.MainActivity
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import com.zalmelio.cat.translator.domain.subscription.SubscriptionStateRepository
import com.zalmelio.cat.translator.shown
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** Its own sandbox (graphics mode), as the start command runs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FirstStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    private fun shown(text: String) = compose.shown(text)

    /**
     * Runs up to 300 rounds of looper idling plus 100 ms of compose clock. Once the text is seen,
     * another second of clock passes before returning; otherwise it fails naming the text.
     */
    private fun waitFor(text: String) {
        repeat(300) {
            ShadowLooper.idleMainLooper()
            compose.mainClock.advanceTimeBy(100)
            if (shown(text)) return compose.mainClock.advanceTimeBy(1_000)
            Thread.sleep(5)
        }
        fail("'$text' never showed")
    }

    /**
     * Taps the first node with the text, then waits for the next screen's text.
     */
    private fun tap(text: String, then: String) {
        compose.onAllNodesWithText(text)[0].performClick()
        waitFor(then)
    }

    /** Leaving a chain's first paywall lays the gift over it (it stays beneath) before the special one shows. */
    private fun leaveWithGift(tapText: String, firstPrice: String) {
        // With auto-advance off, four 50 ms steps show the state just after leaving: the first
        // paywall's price is still on screen and the special paywall is not yet.
        compose.mainClock.autoAdvance = false
        compose.onAllNodesWithText(tapText)[0].performClick()
        repeat(4) { ShadowLooper.idleMainLooper(); compose.mainClock.advanceTimeBy(50) }
        assertTrue(shown(firstPrice))
        assertFalse(shown(SPECIAL))
        compose.mainClock.autoAdvance = true
        waitFor(SPECIAL)
    }

    @Test
    fun firstStartGoesThroughIntroPaywallsAndSurveyToVocabularyAndReturnsToTheMainPaywall() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The first start opens on onboarding page 1.
        waitFor(app.getString(R.string.onboarding_page_1_title))
        listOf(R.string.onboarding_page_2_title, R.string.onboarding_page_3_title, R.string.onboarding_page_4_title)
            .forEach { tap("Continue", app.getString(it)) }
        // The weekly price marks the intro paywall.
        tap("Continue", "\$4.99 / 1 week")
        // a purchase attempt fails (no store) and leaves the paywall unpaid, as closing does
        leaveWithGift("\$29.99 / 1 year", "\$4.99 / 1 week")
        // Adapty.received records the calls made to the store, and the yearly purchase attempt
        // appears there.
        assertTrue("purchase com.zalmelio.cat.translator.yearly" in Adapty.received)
        tap("Close", app.getString(R.string.fill_profile))

        // The survey runs through the name step, with the name typed into the only text field,
        // then steps 2 to 5 of 5.
        tap("Continue", app.getString(R.string.address_by_name))
        compose.onNode(hasSetTextAction()).performTextInput("Mimi")
        (2..5).forEach { tap("Continue", app.getString(R.string.step_count, it, 5)) }
        tap("Start translating", "\$4.99 / 1 week")
        leaveWithGift("Close", "\$4.99 / 1 week")
        tap("Close", app.getString(R.string.library_of_sounds))

        val koin = GlobalContext.get()
        // After the chain is left unpaid, the survey counts as done and the user stays
        // unsubscribed.
        assertTrue(koin.get<PreferencesRepository>().isSurveyCompleted())
        assertFalse(koin.get<SubscriptionStateRepository>().state.value.isSubscribed)

        // the next start: a returning user goes to vocabulary with the main paywall over it
        first.pause().stop().destroy()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The monthly price marks the main paywall.
        waitFor("\$9.99 / 1 month")
        leaveWithGift("Close", "\$9.99 / 1 month")
        tap("Close", app.getString(R.string.library_of_sounds))
        // the limited-offer banner asks the paywall bus for the special paywall
        tap("Get 50% off", SPECIAL)
        tap("Close", app.getString(R.string.library_of_sounds))
    }

    private companion object {
        /**
         * The special paywall's yearly price, which identifies that paywall on screen.
         */
        const val SPECIAL = "\$19.99 / 1 year"
    }
}
