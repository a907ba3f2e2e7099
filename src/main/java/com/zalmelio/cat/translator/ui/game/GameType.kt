/*
 * Lists the three kinds of game a round can be played as.
 */
package com.zalmelio.cat.translator.ui.game

enum class GameType {
    LADYBUG,
    BEE,
    BUTTERFLY
}
