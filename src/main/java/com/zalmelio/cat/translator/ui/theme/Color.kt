/*
 * Sets the app's flat palette and builds vertical gradient brushes from it, top color first. Some
 * colors are named endpoints, so the same color can be used both solid and inside a gradient.
 */
package com.zalmelio.cat.translator.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

val WindowBackground = Color(0xFFF3F5F9)
val ButtonBlue = Color(0xFF51B9FD)
val Title_1 = Color(0xFF292B3D)
val Title_2 = Color(0xFF6D7592)
val ButtonInactive = Color(0xFFAEBBC3)
val Red = Color(0xFFD85454)
val Close = Color(0xFF282828)
/**
 * Alpha 0x59 is 89 of 255, about 35%, over black.
 */
val TransBlack35 = Color(0x59000000)

val PrimaryBrush1 = Color(0xFF54C1FF)
val PrimaryBrush2 = Color(0xFF2F79E9)
val PauseBrush1 = Color(0xFFFF6954)
val PauseBrush2 = Color(0xFFF43C3C)

val DisabledContainer = Color(0xFFBBC5CA)
val DisabledContent = Color(0xFFE9F2F7)

val WaveFormBackground = Color(0xFFCFDEE6)
/**
 * This is an alias, so any change to ButtonBlue also recolors waveform progress.
 */
val WaveFormProgress = ButtonBlue

/**
 * Reuses the named endpoints, so changing PrimaryBrush1 or PrimaryBrush2 updates this gradient as
 * well.
 */
val PrimaryBrush = Brush.verticalGradient(
    listOf(PrimaryBrush1, PrimaryBrush2)
)

val DeleteBrush = Brush.verticalGradient(
    listOf(Color(0xFFFA7C7C), Color(0xFFCD2E2E))
)

val GoBrush = Brush.verticalGradient(
    listOf(Color(0xFFFFE604), Color(0xFFFF9900))
)

val PauseBrush = Brush.verticalGradient(
    listOf(PauseBrush1, PauseBrush2)
)
