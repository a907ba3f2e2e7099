/*
 * Decides whether a style is usable and which free style unlocks next.
 */
package com.zalmelio.cat.translator.domain.chat

object ChatStyleAccess {

    fun isUnlocked(style: ChatStyle, translationCount: Int, hasChatStylesAccess: Boolean): Boolean {
        if (hasChatStylesAccess) return true
        return when (style.tier) {
            ChatStyle.Tier.FREE -> translationCount >= style.unlockThreshold
            ChatStyle.Tier.PREMIUM -> false
        }
    }

    /**
     * With a count of 25, this returns CURIOUS (30). It returns null once the count is 50 or more.
     */
    fun nextLockedFreeStyle(translationCount: Int): ChatStyle? {
        return ChatStyle.FREE_PROGRESSION.firstOrNull { it.unlockThreshold > translationCount }
    }
}
