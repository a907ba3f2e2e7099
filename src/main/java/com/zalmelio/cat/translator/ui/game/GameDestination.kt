/*
 * Holds the constant route string "game", kept separate from the "games" route.
 */
package com.zalmelio.cat.translator.ui.game

object GameDestination {
    const val route = "game"
}
