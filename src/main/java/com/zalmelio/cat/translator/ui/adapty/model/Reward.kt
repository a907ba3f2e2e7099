/*
 * Holds two integer amounts, one instant and one periodic, both zero by default.
 */
package com.zalmelio.cat.translator.ui.adapty.model

data class Reward(
    val instant_reward: Int = 0,
    val periodic_reward: Int = 0
)
