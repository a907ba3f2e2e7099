/*
 * Lists the user actions the chat screen reports, each as a data object: tapping pet or human,
 * style progress, the two paywalls, settings, language, and the coach prompts.
 */
package com.zalmelio.cat.translator.ui2.chat

sealed interface ChatEvent {
    data object ClickPet : ChatEvent
    data object ClickHuman : ChatEvent
    data object ClickStyleProgress : ChatEvent
    data object ClickTokensPaywall : ChatEvent
    data object ClickMainPaywall : ChatEvent
    data object DismissStyleUnlocked : ChatEvent
    data object ClickSettings : ChatEvent
    data object ClickLanguage : ChatEvent
    data object CoachShowMe : ChatEvent
    data object CoachLater : ChatEvent
}
