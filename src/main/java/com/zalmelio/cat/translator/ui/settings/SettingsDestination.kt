/*
 * Holds the fixed route name for the settings destination.
 */
package com.zalmelio.cat.translator.ui.settings

object SettingsDestination {
    const val route = "settings"
}
