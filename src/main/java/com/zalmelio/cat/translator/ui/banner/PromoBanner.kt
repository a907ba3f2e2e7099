/*
 * Describes one promo banner's appearance: integer resource fields for title, subtitle, image and
 * icons (subtitle and icons default to 0), colours, coin count, scaling and title centring.
 */
package com.zalmelio.cat.translator.ui.banner

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale

data class PromoBanner(
    val titleRes: Int,
    val subtitleRes: Int = 0,
    val imageRes: Int,
    val iconsRes: Int = 0,
    val backgroundColor: Color,
    val textColor: Color = Color.White,
    val coins: Int = 40,
    val contentScale: ContentScale = ContentScale.FillHeight,
    val centerTitle: Boolean = false,
)
