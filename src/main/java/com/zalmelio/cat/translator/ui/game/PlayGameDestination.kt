/*
 * Defines the play-game route and its argument; routeWithArgs expands to "play_game/{game_type}",
 * whose placeholder carries the game type.
 */
package com.zalmelio.cat.translator.ui.game

object PlayGameDestination {
    const val route = "play_game"
    const val gameTypeArg = "game_type"
    const val routeWithArgs = "$route/{$gameTypeArg}"
}
