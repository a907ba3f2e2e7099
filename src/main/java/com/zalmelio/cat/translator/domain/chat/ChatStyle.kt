/*
 * Lists the chat styles, each with an id, name, description, image, tier and unlock threshold.
 * Free styles unlock once the translation count reaches their threshold: 0, 10, 30 and 50 in
 * declaration order. Premium styles unlock only through chat-styles access, so their threshold of
 * 0 is never consulted. fromId and DEFAULT map stored ids back to styles.
 */
package com.zalmelio.cat.translator.domain.chat

import com.zalmelio.cat.translator.R

enum class ChatStyle(
    val id: String,
    val displayNameRes: Int,
    val descriptionRes: Int,
    val drawableRes: Int,
    val tier: Tier,
    val unlockThreshold: Int,
) {
    /**
     * Its threshold is 0, so BABY_CAT is open from the first launch and is a safe default.
     */
    BABY_CAT(
        id = "baby_cat",
        displayNameRes = R.string.style_baby_cat_name,
        descriptionRes = R.string.style_baby_cat_description,
        drawableRes = R.drawable.img_style_baby_cat,
        tier = Tier.FREE,
        unlockThreshold = 0,
    ),
    HOME_CAT(
        id = "home_cat",
        displayNameRes = R.string.style_home_cat_name,
        descriptionRes = R.string.style_home_cat_description,
        drawableRes = R.drawable.img_style_home,
        tier = Tier.FREE,
        unlockThreshold = 10,
    ),
    CURIOUS(
        id = "curious",
        displayNameRes = R.string.style_curious_name,
        descriptionRes = R.string.style_curious_description,
        drawableRes = R.drawable.img_style_curious,
        tier = Tier.FREE,
        unlockThreshold = 30,
    ),
    CLEVER(
        id = "clever",
        displayNameRes = R.string.style_clever_name,
        descriptionRes = R.string.style_clever_description,
        drawableRes = R.drawable.img_style_clever,
        tier = Tier.FREE,
        unlockThreshold = 50,
    ),
    /**
     * ChatStyleAccess returns false for premium styles whatever the count, so this 0 does not
     * unlock anything.
     */
    PROFESSOR(
        id = "professor",
        displayNameRes = R.string.style_professor_name,
        descriptionRes = R.string.style_professor_description,
        drawableRes = R.drawable.img_style_scientist,
        tier = Tier.PREMIUM,
        unlockThreshold = 0,
    ),
    ROMANTIC(
        id = "romantic",
        displayNameRes = R.string.style_romantic_name,
        descriptionRes = R.string.style_romantic_description,
        drawableRes = R.drawable.img_style_romantic,
        tier = Tier.PREMIUM,
        unlockThreshold = 0,
    ),
    POET(
        id = "poet",
        displayNameRes = R.string.style_poet_name,
        descriptionRes = R.string.style_poet_description,
        drawableRes = R.drawable.img_style_poet,
        tier = Tier.PREMIUM,
        unlockThreshold = 0,
    ),
    DRAMATIC(
        id = "dramatic",
        displayNameRes = R.string.style_dramatic_name,
        descriptionRes = R.string.style_dramatic_description,
        drawableRes = R.drawable.img_style_dramatic,
        tier = Tier.PREMIUM,
        unlockThreshold = 0,
    ),
    TINY_VILLAIN(
        id = "tiny_villain",
        displayNameRes = R.string.style_tiny_villain_name,
        descriptionRes = R.string.style_tiny_villain_description,
        drawableRes = R.drawable.img_style_tiny_villain,
        tier = Tier.PREMIUM,
        unlockThreshold = 0,
    ),
    ;

    enum class Tier { FREE, PREMIUM }

    companion object {
        val DEFAULT = BABY_CAT

        /**
         * A null or unknown stored id, such as one no longer in this enum, resolves to BABY_CAT
         * instead of throwing.
         */
        fun fromId(id: String?): ChatStyle = entries.find { it.id == id } ?: DEFAULT

        /**
         * Keeps declaration order: BABY_CAT, HOME_CAT, CURIOUS, CLEVER. nextLockedFreeStyle takes
         * the first style above the count, so free styles must stay in ascending threshold order.
         */
        val FREE_PROGRESSION: List<ChatStyle> = entries.filter { it.tier == Tier.FREE }
    }
}
