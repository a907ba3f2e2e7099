/*
 * Drives the subscription activation through the real MainActivity against the local ApiServer.
 * The path runs from the onboarding's sign-in through the email lookup, a wrong code and a resend,
 * up to activation. The test then checks the requests the server saw and what the app stored.
 * Helpers wrap settling until a condition holds, text presence, replacing the text of the single
 * editable field, and reading the toast a click leaves.
 */
package com.zalmelio.cat.translator.activatesub

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.zalmelio.cat.translator.MainActivity
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import com.zalmelio.cat.translator.domain.subscription.SubscriptionStateRepository
import com.zalmelio.cat.translator.settle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubs.ApiServer

/** Its own sandbox (graphics mode): the SDK singletons the app's start initialises stay out of other test classes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ActivateSubFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        ApiServer.stop()
        stopKoin()
    }

    /**
     * Delegates to the shared compose.settle helper, passing the condition to wait for.
     */
    private fun settle(until: () -> Boolean) = compose.settle(until = until)

    /**
     * assertExists throws when no node matches, so runCatching turns that into false.
     */
    private fun shown(text: String) = runCatching { compose.onNodeWithText(text).assertExists() }.isSuccess

    /**
     * onNode needs exactly one editable field on screen and fails when there are none or several.
     */
    private fun type(text: String) = compose.onNode(hasSetTextAction()).performTextReplacement(text)


    private fun toastAfter(text: String): String? {
        // Reset first, so the toast read afterwards is the one this click raised rather than an
        // older one.
        ShadowToast.reset()
        compose.onNodeWithText(text).performClick()
        settle { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun signInFromTheOnboardingLooksUpTheEmailSendsACodeAndActivatesAsTheServerAnswers() {
        // received is cleared before start, so the counts below cover only this test's requests.
        ApiServer.received.clear()
        ApiServer.start()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // the first start: the splash moves on by itself to the onboarding's first page
        settle { compose.mainClock.advanceTimeBy(500); shown("Understand your cat") }
        compose.onNodeWithText("Sign in", substring = true).performClick()
        settle { shown("Activate your subscription") }

        compose.onNodeWithText("Continue").assertIsNotEnabled()
        // An address whose domain has no dot keeps Continue disabled.
        type("cat.owner@example")
        compose.onNodeWithText("Continue").assertIsNotEnabled()
        type("nobody@example.com")
        assertEquals("We couldn't find a purchase for this email.", toastAfter("Continue"))

        val email = "cat+web@example.com"
        // with the space that a keyboard's suggestion leaves after it
        type("$email ")
        compose.onNodeWithText("Continue").assertIsEnabled().performClick()
        settle { shown("Enter your code") }
        // Picks a six-digit code that surely differs from the one the server issued: 222222 when
        // it holds 111111, else 111111.
        type(if (ApiServer.codes.getValue(email) == 111111) "222222" else "111111")
        assertEquals("That code isn't right. Please check it and try again.", toastAfter("Activate"))

        assertEquals("We've sent you a new code.", toastAfter("Resend code"))
        type(ApiServer.codes.getValue(email).toString())
        compose.onNodeWithText("Activate").performClick()
        // Waits until the server has seen three subscriptions?user= requests, the count asserted
        // below.
        settle { ApiServer.received.count { "subscriptions?user=" in it } == 3 }

        // Two mails were sent: the first code and the resent one.
        assertEquals(2, ApiServer.received.count { "sendmailbox" in it })
        assertEquals(3, ApiServer.received.count { "subscriptions?user=" in it })
        val koin = GlobalContext.get()
        assertEquals(email, koin.get<PreferencesRepository>().getWeb2WaveUserId())
        // The email is saved as the web user id, while the subscription state reads not subscribed
        // after the server's answers.
        assertFalse(koin.get<SubscriptionStateRepository>().state.value.isSubscribed)
    }
}
