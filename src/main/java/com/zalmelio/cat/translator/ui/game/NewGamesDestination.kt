/*
 * Names the navigation route string for the new-games screen.
 */
package com.zalmelio.cat.translator.ui.game

object NewGamesDestination {
    const val route = "new_games"
}
