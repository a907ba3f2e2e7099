/*
 * Walks the chat style flow as a returning user with a count of ten. The chat shows progress
 * toward the next style, and its coach mark opens the style picker. A premium style opens its own
 * paywall, and a picked free style is kept in ChatStyleRepository and in preferences. A premium
 * access level is then set on the Adapty profile and must reach SubscriptionStateRepository. After
 * that, the chat shows the picked style instead of the next locked one.
 */
package com.zalmelio.cat.translator.style

import android.Manifest
import com.adapty.Adapty
import com.adapty.models.AdaptyProfile
import com.zalmelio.cat.translator.ReturningUser
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import com.zalmelio.cat.translator.domain.chat.ChatStyle.BABY_CAT
import com.zalmelio.cat.translator.domain.chat.ChatStyle.HOME_CAT
import com.zalmelio.cat.translator.domain.chat.ChatStyleRepository
import com.zalmelio.cat.translator.domain.subscription.SubscriptionStateRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatStyleTest : ReturningUser() {
    @Test
    fun theChatsCoachMarkOpensTheStylesLockedPremiumOpensItsPaywallAndAPickIsKeptAndShownInTheChat() {
        // Recording permission is granted before the translate screen is reached.
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val styles = koin.get<ChatStyleRepository>()
        // Ten increments put the count exactly at the Home cat threshold.
        repeat(10) { styles.incrementTranslationCount() }
        closePaywalls()
        tap("Translate")
        // 10/30 reads as ten counted against the thirty at which Curious unlocks.
        assertTrue(shown("Curious") && shown("10/30"))
        tap("Show me")
        assertTrue(shown("Choose a style"))
        // "10" is absent as a whole text because that threshold is reached, while 30 and 50 still
        // label locked styles.
        assertFalse(shown("10", substring = false))
        assertTrue(shown("30", substring = false) && shown("50", substring = false) && shown("Unlock"))

        tap("Professor")
        assertTrue(shown("$4.99 / 1 week") && !shown("$9.99 / 1 month"))
        closePaywalls()
        assertEquals(BABY_CAT, styles.state.value.selectedStyle)
        tap("Home cat")
        assertEquals(HOME_CAT, styles.state.value.selectedStyle)
        assertEquals("home_cat", koin.get<PreferencesRepository>().getChatStyleId())

        tapClickable(-1)
        assertTrue(shown("Start translating") && shown("Curious"))
        Adapty.profile = AdaptyProfile(mapOf("premium" to AdaptyProfile.AccessLevel(true, true, null)), emptyMap(), emptyMap())
        val subscription = koin.get<SubscriptionStateRepository>()
        // Polls up to 500 times at 20 ms, about ten seconds, for the profile change to reach the
        // subscription state; a timeout does not fail here, the assertion below does.
        repeat(500) { if (!subscription.state.value.hasChatStylesAccess) Thread.sleep(20) }
        settle()
        assertTrue(shown("Home cat") && !shown("Curious"))
    }
}
