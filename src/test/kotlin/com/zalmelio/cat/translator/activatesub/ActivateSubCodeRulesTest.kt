/*
 * Checks the activation-code rules without any UI. The first test builds the view model from a
 * saved email and code, backs it with hand-written service objects, gathers the events it emits
 * and compares them. The other tests check the email rule and the parsing of a review sign-in.
 * Only the first test swaps the main dispatcher, and tearDown restores it after every test.
 */
package com.zalmelio.cat.translator.activatesub

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.zalmelio.cat.translator.domain.activatesub.ActivateSubscriptionService
import com.zalmelio.cat.translator.domain.activatesub.ValidationCodeFetcher
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zalmelio.cat.translator.domain.review.ReviewSignInProvider
import com.zalmelio.cat.translator.domain.review.ReviewSignInProviderImpl
import com.zalmelio.cat.translator.ui2.activatesub.ActivateSubCodeEvent
import com.zalmelio.cat.translator.ui2.activatesub.ActivateSubCodeViewModel
import com.zalmelio.cat.translator.ui2.activatesub.isValidEmail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivateSubCodeRulesTest {
    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun onlyTheLastCodeSentActivatesAndOnlyWhenComplete() = runTest(UnconfinedTestDispatcher()) {
        // Main runs on an unconfined dispatcher sharing the test scheduler, so the view model's
        // main-scope work runs at once on each call and events arrive in call order.
        Dispatchers.setMain(UnconfinedTestDispatcher(testScheduler))
        val activated = mutableListOf<String>()
        // The saved code 123456 is the expected code until the resend, which replaces it with the
        // fetcher's 654321.
        val model = ActivateSubCodeViewModel(
            SavedStateHandle(mapOf("email" to "cat+web@b.co", "code" to 123456)),
            object : ActivateSubscriptionService {
                override suspend fun activate(email: String) { activated += email }
                override fun activateForReview() = error("no review sign-in")
            },
            object : ValidationCodeFetcher { override suspend fun request(email: String) = 654321 },
            object : ReviewSignInProvider {
                override fun current() = null
                override suspend fun refresh() {}
            },
        )
        val events = mutableListOf<ActivateSubCodeEvent>()
        // Collected in backgroundScope so the never-ending event flow is cancelled when the test
        // body ends, instead of keeping runTest waiting.
        backgroundScope.launch { model.events.toList(events) }

        // Traced: the two codes sent before the resend give a single InvalidCode between them.
        // After the resend the old 123456 is refused, and "65-43-21", whose digits are the resent
        // 654321, activates.
        listOf("12345", "654321", null, "123456", "65-43-21").forEach { code ->
            if (code == null) model.onResend() else model.onCodeChange(code).also { model.onActivate() }
        }
        assertEquals(
            listOf(ActivateSubCodeEvent.InvalidCode, ActivateSubCodeEvent.CodeResent,
                ActivateSubCodeEvent.InvalidCode, ActivateSubCodeEvent.Activated),
            events,
        )
        // activate ran exactly once, with the saved email, so a refused code never reaches the
        // service.
        assertEquals(listOf("cat+web@b.co"), activated)
    }

    @Test
    fun anEmptyOrMalformedEmailIsRefused() {
        // Each listed string must fail: empty, blank, a domain without a dot, an inner space, no
        // local part, and no @.
        listOf("", "  ", "cat.owner@example", "cat owner@example.com", "@example.com", "cat.owner.example.com")
            .forEach { assertFalse(it, isValidEmail(it)) }
        // Spaces around an otherwise valid address do not make it invalid.
        assertTrue(isValidEmail(" cat.owner@example.com "))
    }

    @Test
    fun aReviewSignInWithoutItsCodeIsNone() {
        // The config value has an email but no code, and current() must give null for it.
        FirebaseRemoteConfig.getInstance().values["reviewSignIn"] = """{"email":"review@example.com"}"""
        assertNull(ReviewSignInProviderImpl(FirebaseRemoteConfig.getInstance()).current())
    }
}
