/*
 * Immutable snapshot for the settings screen; the defaults describe an unsubscribed user with no
 * identifier.
 */
package com.zalmelio.cat.translator.ui.settings

data class SettingsUiState(
    val web2waveUserId: String? = null,
    val isSubscribed: Boolean = false,
    val isTrialCanceled: Boolean = false,
)
