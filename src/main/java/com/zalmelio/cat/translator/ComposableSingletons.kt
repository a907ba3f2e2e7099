package com.zalmelio.cat.translator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.zalmelio.cat.translator.ui.settings.SettingsRoute
import com.zalmelio.cat.translator.ui.update.UpdateScreen

/**
 * Navigation destination contents held as single shared lambdas; each ignores its
 * AnimatedContentScope receiver and back-stack entry.
 */
object ComposableSingletons {
  val `lambda-2050279355`: @Composable() (AnimatedContentScope.(NavBackStackEntry) -> Unit) =
      @Composable() {
        SettingsRoute()
      }

  val `lambda-1095060364`: @Composable() (AnimatedContentScope.(NavBackStackEntry) -> Unit) =
      @Composable() {
        UpdateScreen()
      }
}
