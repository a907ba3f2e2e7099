/*
 * Picks a Material 3 color scheme and wraps content in MaterialTheme with the app typography.
 * Wallpaper-based dynamic colors take priority when enabled and supported. Otherwise the light or
 * dark static scheme is used, and both only set primary to ButtonBlue.
 */
package com.zalmelio.cat.translator.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

private val DarkColorScheme = darkColorScheme(
    primary = ButtonBlue
)

private val LightColorScheme = lightColorScheme(
    primary = ButtonBlue
)

@Composable
fun CatTranslatorTheme(
    darkTheme: Boolean = isSystemInDarkTheme(), dynamicColor: Boolean = true, content: @Composable () -> Unit
) {
    val colorScheme = when {
        // Dynamic color needs API 31 (Android S). Because this branch is checked first, darkTheme
        // chooses a static scheme only when dynamic color is off or the device is older.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }

    MaterialTheme(
        colorScheme = colorScheme, typography = Typography, content = content
    )
}
