/*
 * Defines the clicks the magic screen reports: four paywall variants, language and settings, each
 * a stateless data object.
 */
package com.zalmelio.cat.translator.ui.magic

sealed interface MagicEvent {

    data object ClickTokensPaywall : MagicEvent

    data object ClickTokensSpecialPaywall : MagicEvent

    data object ClickMainPaywall : MagicEvent

    data object ClickSpecialPaywall : MagicEvent

    data object ClickLanguage : MagicEvent

    data object ClickSettings : MagicEvent
}
