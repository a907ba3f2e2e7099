/*
 * Enumerates the actions the new-games screen reports: opening language or settings, and three
 * paywall entry points.
 */
package com.zalmelio.cat.translator.ui.game

internal sealed interface NewGamesEvent {
    data object ClickLanguage : NewGamesEvent
    data object ClickMainPaywall : NewGamesEvent
    data object ClickTokensPaywall : NewGamesEvent
    data object ClickSpecialPaywall : NewGamesEvent
    data object ClickSettings : NewGamesEvent
}
