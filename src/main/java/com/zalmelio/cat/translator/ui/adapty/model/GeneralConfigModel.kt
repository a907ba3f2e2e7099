/*
 * Groups four nested settings objects; each defaults to its own no-argument instance, so
 * GeneralConfigModel() needs no arguments and has no nulls.
 */
package com.zalmelio.cat.translator.ui.adapty.model

data class GeneralConfigModel(
    val review_settings: ReviewSettings = ReviewSettings(),
    val force_update: ForceUpdate = ForceUpdate(),
    val coins: Coins = Coins(),
    val amplitude: AmplitudeConfig = AmplitudeConfig()
)
