/*
 * An immutable snapshot of app settings that the config repository publishes; ads default to on
 * and the other flags to off.
 */
package com.zalmelio.cat.translator.domain.config

import com.zalmelio.cat.translator.ui.adapty.model.GeneralConfigModel

data class AppConfig(
    val generalConfig: GeneralConfigModel? = null,
    val shouldShowReviewPaywall: Boolean = false,
    val shouldShowUpdateScreen: Boolean = false,
    val advertisingEnabled: Boolean = true
)
