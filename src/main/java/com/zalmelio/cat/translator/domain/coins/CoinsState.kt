/*
 * Holds coin counters and derives the spendable balance, which stays 0 until all four counters are
 * known.
 */
package com.zalmelio.cat.translator.domain.coins

data class CoinsState(
    val coins: Int? = null,
    val spentOnVideos: Int? = null,
    val spentOnImages: Int? = null,
    val earnedOnTransactions: Int? = null
) {
    val available: Int
        get() {
            return if (coins == null || spentOnVideos == null || spentOnImages == null || earnedOnTransactions == null) {
                0
            } else {
                // For example, 100 coins with 30 spent on videos, 10 on images and 5 earned gives
                // 65.
                coins - spentOnVideos - spentOnImages + earnedOnTransactions
            }
        }
}
