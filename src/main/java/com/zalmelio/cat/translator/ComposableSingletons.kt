/*
 * Keeps the navigation destination content lambdas as single shared instances rather than new ones
 * per call. Each lambda ignores the NavBackStackEntry it receives and draws one fixed screen.
 */
package com.zalmelio.cat.translator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.zalmelio.cat.translator.ui.settings.SettingsRoute
import com.zalmelio.cat.translator.ui.update.UpdateScreen

object ComposableSingletons {
  /**
   * The lambda type matches a navigation destination's content parameter, so it can be passed in
   * unchanged.
   */
  val settingsDestination: @Composable() (AnimatedContentScope.(NavBackStackEntry) -> Unit) =
      @Composable() {
        SettingsRoute()
      }

  val updateDestination: @Composable() (AnimatedContentScope.(NavBackStackEntry) -> Unit) =
      @Composable() {
        UpdateScreen()
      }
}
