/*
 * Holds the banner countdown state: total seconds, remaining time as "mm:ss", and visibility.
 */
package com.zalmelio.cat.translator.ui.banner

data class BannerFeatureListUiState(
    val totalSeconds: Int = 0,
    val timeLeft: String = "00:00",
    val showBanner: Boolean = true,
)
