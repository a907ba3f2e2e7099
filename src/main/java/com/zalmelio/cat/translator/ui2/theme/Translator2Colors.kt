package com.zalmelio.cat.translator.ui2.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Colours are ARGB literals with alpha FF, so all are fully opaque.
 */
object Translator2Colors {
    val BackgroundPrimary = Color(0xFFF1F1FF)
    val Accent600 = Color(0xFF493BDB)
    val LabelPrimary = Color(0xFF161150)
    /**
     * LabelPrimary, LabelSecondary and LabelTertiary hold the same value, so changing one leaves
     * the others unchanged.
     */
    val LabelSecondary = Color(0xFF161150)
    val LabelTertiary = Color(0xFF161150)
    val TipText = Color(0xFF03183B)
    val White100 = Color.White
    val CoinText = Color(0xFFF67B65)
    /**
     * Same value as Accent600, and OrangeDeep matches the end colour of OrangeGradient.
     */
    val Fill1 = Color(0xFF493BDB)
    val Accent100 = Color(0xFFD6D3F7)
    val Accent200 = Color(0xFFB6B1F1)
    val Accent300 = Color(0xFF9B93EB)
    val Accent400 = Color(0xFF7F75E6)
    val Accent500 = Color(0xFF665AE1)
    val OrangeDeep = Color(0xFFFF9900)

    /** Vertical gradient #FFE604 -> #FF9900. */
    val OrangeGradient: Brush = Brush.verticalGradient(
        colors = listOf(Color(0xFFFFE604), Color(0xFFFF9900)),
    )

    /** Vertical gradient white -> #C7C7FD. */
    val ScreenBackground: Brush = Brush.verticalGradient(
        colors = listOf(Color.White, Color(0xFFC7C7FD)),
    )
}
