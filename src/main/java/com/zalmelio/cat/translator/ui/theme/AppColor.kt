/*
 * Defines fixed colors, each named after its ARGB hex value. A leading FF means fully opaque, and
 * an A prefix marks a translucent color.
 */
package com.zalmelio.cat.translator.ui.theme

import androidx.compose.ui.graphics.Color

object AppColor {
    val FF_2D2D2D: Color = Color(0xFF2D2D2D)
    val FF_5688DB: Color = Color(0xFF5688DB)
    val FF_9297BA: Color = Color(0xFF9297BA)
    val FF_D1D6E5: Color = Color(0xFFD1D6E5)
    val FF_E0E2F1: Color = Color(0xFFE0E2F1)
    val FF_1E1B22: Color = Color(0xFF1E1B22)
    /**
     * Alpha byte 0x66 is 102 of 255, which is 40%.
     */
    val A66_1E1B22: Color = Color(0x661E1B22)//40% opacity
    val A73_1E1B22: Color = Color(0x731E1B22)//45% opacity
    val FF_5D98D9: Color = Color(0xFF5D98D9)
    val FF_4B75DD: Color = Color(0xFF4B75DD)
    val FF_C8C8C8: Color = Color(0xFFC8C8C8)
    val FF_5383DC: Color = Color(0xFF5383DC)
    val FF_683CE4: Color = Color(0xFF683CE4)
    /**
     * Alpha byte 0xB3 is 179 of 255, about 70%, so this name gives the percentage rather than the
     * hex byte.
     */
    val A70_2B2148: Color = Color(0xB32B2148)//70% opacity
    val FF_FFF613: Color = Color(0xFFFFF613)
    val FF_FFDADA: Color = Color(0xFFFFDADA)
    val Gold: Color = Color(0xFFFFD700)
}
