/*
 * Closed set of settings actions: open a SettingsUrl with an optional parameter, or share the app.
 */
package com.zalmelio.cat.translator.ui.settings

sealed interface SettingsAction {
    data class OpenUrl(val url: SettingsUrl, val param: String = "") : SettingsAction
    data object ShareApp : SettingsAction
}
