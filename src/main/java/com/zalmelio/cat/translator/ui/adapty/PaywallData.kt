/*
 * Bundles an Adapty paywall, its localized AdaptyUI view configuration and a remote-config string,
 * each nullable.
 */
package com.zalmelio.cat.translator.ui.adapty

import com.adapty.models.AdaptyPaywall
import com.adapty.ui.AdaptyUI

data class PaywallData(
    val paywall: AdaptyPaywall?,
    val paywallViewConfig: AdaptyUI.LocalizedViewConfiguration?,
    val paywallRemoteConfig: String?,
)
