package com.zalmelio.cat.translator.ui2.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Colours are ARGB literals with alpha FF, so all are fully opaque.
 */
object Translator2Colors {
    val backgroundPrimary = Color(0xFFF1F1FF)
    val accent600 = Color(0xFF493BDB)
    val labelPrimary = Color(0xFF161150)
    /**
     * labelPrimary, labelSecondary and labelTertiary hold the same value, so changing one leaves
     * the others unchanged.
     */
    val labelSecondary = Color(0xFF161150)
    val labelTertiary = Color(0xFF161150)
    val tipText = Color(0xFF03183B)
    val white100 = Color.White
    val coinText = Color(0xFFF67B65)
    /**
     * Same value as accent600, and orangeDeep matches the end colour of orangeGradient.
     */
    val fill1 = Color(0xFF493BDB)
    val accent100 = Color(0xFFD6D3F7)
    val accent200 = Color(0xFFB6B1F1)
    val accent300 = Color(0xFF9B93EB)
    val accent400 = Color(0xFF7F75E6)
    val accent500 = Color(0xFF665AE1)
    val orangeDeep = Color(0xFFFF9900)

    /** Vertical gradient #FFE604 -> #FF9900. */
    val orangeGradient: Brush = Brush.verticalGradient(
        colors = listOf(Color(0xFFFFE604), Color(0xFFFF9900)),
    )

    /** Vertical gradient white -> #C7C7FD. */
    val screenBackground: Brush = Brush.verticalGradient(
        colors = listOf(Color.White, Color(0xFFC7C7FD)),
    )
}
