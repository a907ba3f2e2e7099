@file:JvmName("KitRepositoryKt")

package com.zalmelio.cat.translator.domain.content

/** Token marking where the kit description goes in prompt text. */
const val CLUB_KIT_PLACEHOLDER = "{club_kit_description}"

/**
 * Replaces every `{club_kit_description}` occurrence in [promptText] with [description].
 * Pure helper so use cases don't need to know the placeholder format directly.
 */
fun substituteKitDescription(promptText: String, description: String): String =
    promptText.replace(CLUB_KIT_PLACEHOLDER, description)
