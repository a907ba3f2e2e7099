/*
 * Holds coin prices per item, 50 for a video and 10 for an image, and a default map from five
 * product id strings to coin amounts, rising from 50 to 800.
 */
package com.zalmelio.cat.translator.ui.adapty.model

data class Coins(
    val video_price: Int = 50,
    val image_price: Int = 10,
    val products: Map<String, Int> = mapOf(
        "com.zalmelio.cat.translator.coins.1" to 50,
        "com.zalmelio.cat.translator.coins.2" to 150,
        "com.zalmelio.cat.translator.coins.3" to 300,
        "com.zalmelio.cat.translator.coins.4" to 500,
        "com.zalmelio.cat.translator.coins.5" to 800
    )
)
