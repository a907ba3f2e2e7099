/*
 * Checks ChatStyleAccess against counts. Free styles unlock in order as the count grows, and
 * access unlocks every style. nextLockedFreeStyle names the next free style that is still locked,
 * or null once all are open.
 */
package com.zalmelio.cat.translator.style

import com.zalmelio.cat.translator.domain.chat.ChatStyle
import com.zalmelio.cat.translator.domain.chat.ChatStyle.BABY_CAT
import com.zalmelio.cat.translator.domain.chat.ChatStyle.CURIOUS
import com.zalmelio.cat.translator.domain.chat.ChatStyle.HOME_CAT
import com.zalmelio.cat.translator.domain.chat.ChatStyleAccess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ChatStyleRulesTest {
    @Test
    fun freeStylesUnlockAtTheirCountsAndPremiumOnesOnlyWithAccess() {
        // The filter keeps the order of ChatStyle.entries; counts 9, 10 and 49 show BABY_CAT open
        // from the start, HOME_CAT from 10 and CURIOUS by 49, and at 1000 exactly FREE_PROGRESSION
        // is open.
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
