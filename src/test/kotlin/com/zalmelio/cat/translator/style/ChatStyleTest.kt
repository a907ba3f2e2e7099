package com.zalmelio.cat.translator.style

import android.Manifest
import com.adapty.Adapty
import com.adapty.models.AdaptyProfile
import com.zalmelio.cat.translator.ReturningUser
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import com.zalmelio.cat.translator.domain.chat.ChatStyle
import com.zalmelio.cat.translator.domain.chat.ChatStyle.BABY_CAT
import com.zalmelio.cat.translator.domain.chat.ChatStyle.CURIOUS
import com.zalmelio.cat.translator.domain.chat.ChatStyle.HOME_CAT
import com.zalmelio.cat.translator.domain.chat.ChatStyleAccess
import com.zalmelio.cat.translator.domain.chat.ChatStyleRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatStyleTest : ReturningUser() {
    @Test
    fun theChatsCoachMarkOpensTheStylesLockedPremiumOpensItsPaywallAndAPickIsKeptAndShownInTheChat() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val styles = koin.get<ChatStyleRepository>()
        repeat(10) { styles.incrementTranslationCount() }
        closePaywalls()
        tap("Translate")
        assertTrue(shown("Curious") && shown("10/30"))
        tap("Show me")
        assertTrue(shown("Choose a style"))
        assertFalse(shown("10", substring = false))
        assertTrue(shown("30", substring = false) && shown("50", substring = false) && shown("Unlock"))

        tap("Professor")
        assertTrue(shown("$4.99 / 1 week") && !shown("$9.99 / 1 month"))
        closePaywalls()
        assertEquals(BABY_CAT, styles.state.value.selectedStyle)
        tap("Home cat")
        assertEquals(HOME_CAT, styles.state.value.selectedStyle)
        assertEquals("home_cat", koin.get<PreferencesRepository>().getChatStyleId())

        tapClickable(0)
        Adapty.profile = AdaptyProfile(mapOf("premium" to AdaptyProfile.AccessLevel(true, true, null)), emptyMap(), emptyMap())
        settle()
        assertTrue(shown("Home cat") && !shown("10/30"))
    }

    @Test
    fun freeStylesUnlockAtTheirCountsAndPremiumOnesOnlyWithAccess() {
        fun unlocked(count: Int, access: Boolean = false) = ChatStyle.entries.filter { ChatStyleAccess.isUnlocked(it, count, access) }
        assertEquals(listOf(BABY_CAT), unlocked(9))
        assertEquals(listOf(BABY_CAT, HOME_CAT), unlocked(10))
        assertEquals(listOf(BABY_CAT, HOME_CAT, CURIOUS), unlocked(49))
        assertEquals(ChatStyle.FREE_PROGRESSION, unlocked(1000))
        assertEquals(ChatStyle.entries, unlocked(0, access = true))
        assertEquals(CURIOUS, ChatStyleAccess.nextLockedFreeStyle(12))
        assertNull(ChatStyleAccess.nextLockedFreeStyle(50))
    }
}
