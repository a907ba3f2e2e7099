// Stand-in for the Google Mobile Ads API (com.google.android.gms:play-services-ads-api, not served on
// Maven Central; play-services-ads there holds only internals): an ad service with no ad network
// behind it. Initialisation completes at once; see InterstitialAd for the ads themselves.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    fun initialize(context: Context, listener: OnInitializationCompleteListener) = listener.onInitializationComplete(InitializationStatus())
}

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}

class InitializationStatus internal constructor()

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError internal constructor(val message: String)

class LoadAdError internal constructor(message: String) : AdError(message)

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() = Unit

    open fun onAdFailedToShowFullScreenContent(adError: AdError) = Unit
}
