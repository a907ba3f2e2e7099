// Stand-in for the Google Mobile Ads interstitial (see com.google.android.gms.ads.MobileAds): every load
// gives an ad; showing it puts up a full-screen dark placeholder reading "Ad" that a tap dismisses.
// An ad shows once, as in the real SDK. [InterstitialAd.shownCount] counts the shows so a run can see them.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

class InterstitialAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var shown = false

    fun show(activity: Activity) {
        if (shown) {
            fullScreenContentCallback?.onAdFailedToShowFullScreenContent(AdError("The ad has already been shown"))
            return
        }
        shown = true
        shownCount++
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(TextView(activity).apply {
            text = "Ad"
            textSize = 32f
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.BLACK)
            setOnClickListener { dialog.dismiss() }
        })
        dialog.setOnDismissListener { fullScreenContentCallback?.onAdDismissedFullScreenContent() }
        dialog.show()
    }

    companion object {
        @Volatile
        var shownCount = 0
            private set

        @JvmStatic
        fun load(activity: Activity, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) =
            loadCallback.onAdLoaded(InterstitialAd(adUnitId))
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(ad: InterstitialAd) = Unit

    open fun onAdFailedToLoad(loadAdError: LoadAdError) = Unit
}
