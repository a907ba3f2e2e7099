/*
 * Maps each game type to its target drawable and tells whether the target currently shows that
 * drawable rather than a cloud frame.
 */
@file:JvmName("PlayGameViewModelKt")

package com.zalmelio.cat.translator.ui.game

import com.zalmelio.cat.translator.R

internal fun isTargetEnabled(targetImage: Int, gameType: GameType): Boolean {
    return targetImage == getTargetImage(gameType)
}

internal fun getTargetImage(gameType: GameType): Int {
    return when(gameType){
        GameType.LADYBUG -> R.drawable.img_game_ladybug
        GameType.BEE -> R.drawable.img_game_bee
        GameType.BUTTERFLY -> R.drawable.img_game_butterfly
    }

}
