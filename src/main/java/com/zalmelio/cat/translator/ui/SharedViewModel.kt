/*
 * Loads the Adapty paywall's localized view configuration for a placement, and decides whether to
 * show it using the subscription flag in PreferencesRepository. getPaywallViewConfig has to be
 * called first. Its callbacks fill paywallViewConfig asynchronously, so canDisplayPaywall returns
 * false until that load succeeds.
 */
package com.zalmelio.cat.translator.ui

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import androidx.annotation.RequiresApi
import androidx.lifecycle.ViewModel
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.ui.AdaptyUI
import com.adapty.utils.AdaptyResult
import com.adapty.utils.TimeInterval
import com.adapty.utils.seconds
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import java.util.Locale

class SharedViewModel(
    private val preferencesRepository: PreferencesRepository,
) : ViewModel() {

    /**
     * This is the language code of the first system locale, for example "en" for en_US.
     * Resources.getSystem() reads the device configuration, not any per-app locale override.
     */
    private val locale: String
        @RequiresApi(Build.VERSION_CODES.N)
        get() {
            val resources: Resources = Resources.getSystem()
            val configuration: Configuration = resources.configuration
            val locales: LocaleList = configuration.locales
            val locale: Locale = locales[0]
            return locale.language
        }

    var paywallViewConfig: AdaptyUI.LocalizedViewConfiguration? = null
    fun getPaywallViewConfig(
        placementId: String,
        loadTimeout: TimeInterval = 5.seconds,
    ) {
        // Two asynchronous loads are chained here: first the paywall, then its view configuration.
        // Both use the same timeout, which is 5 seconds by default.
        Adapty.getPaywall(placementId, this.locale, loadTimeout = loadTimeout) { resultPaywall: AdaptyResult<AdaptyPaywall> ->
            when(resultPaywall) {
                is AdaptyResult.Success -> {
                    val paywall = resultPaywall.value
                    // A paywall without a view configuration stops here, and paywallViewConfig
                    // keeps its previous value.
                    if (!paywall.hasViewConfiguration()) return@getPaywall

                    AdaptyUI.getViewConfiguration(paywall, loadTimeout) { resultViewConfig ->
                        when(resultViewConfig) {
                            is AdaptyResult.Success -> paywallViewConfig = resultViewConfig.value
                            is AdaptyResult.Error -> resultViewConfig.error
                        }
                    }
                }
                is AdaptyResult.Error -> resultPaywall.error
            }
        }
    }

    fun canDisplayPaywall(): Boolean {
        // This is false while the load is pending, and also after a failed load.
        return paywallViewConfig != null && !preferencesRepository.isSubscribed()
    }

    fun setSubscribed(isSubscribed: Boolean) {
        preferencesRepository.setSubscribed(isSubscribed)
    }
}
