/*
 * Holds the constant route string "games", which is distinct from the "game" route.
 */
package com.zalmelio.cat.translator.ui.game

object GamesDestination {
    const val route = "games"
}
