/*
 * Shows Google interstitial ads only when advertising is enabled, the user is not subscribed, the
 * route is not "magic", and at least AD_DELAY milliseconds have passed since the last display.
 * setActivity must be called first: it stores the activity used for loading and showing, and it
 * preloads an ad. Each show request reuses the cached ad or suspends on a fresh load.
 */
package com.zalmelio.cat.translator.service

import android.app.Activity
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.zalmelio.cat.translator.AD_DELAY
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class AdMobService(
    private val preferencesRepository: PreferencesRepository
) {
    /**
     * Read on every load and show, so any ad request before setActivity throws on this lateinit
     * property.
     */
    private lateinit var activity: Activity
    /**
     * Cached ad, cleared after dismissal, a failed show or a failed load, so the next request
     * loads a new one.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Zero means no ad has been shown yet, and getInterstitialAd then skips the cooldown.
     */
    private var previousAdDisplayTime: Long = 0

    fun showInterstitialAdWhenReady(route: String) {
        // Если реклама не включена или пользователь имеет подписку или находится на экране magic, выходим
        if (!preferencesRepository.isAdvertisingEnabled() ||
            preferencesRepository.isSubscribed() ||
            route == "magic") return

        CoroutineScope(Dispatchers.Main).launch {
            getInterstitialAd()?.run {
                this.show(activity)
                // The timestamp is set only when an ad was actually shown, so a null result leaves
                // the cooldown running from the previous display.
                previousAdDisplayTime = System.currentTimeMillis()
            }
        }
    }

    // Не чаще одного показа в 90 секунд
    private suspend fun getInterstitialAd(): InterstitialAd? {
        // For example, if the last ad was shown 30 s ago and AD_DELAY is larger than 30000, this
        // returns null before any load starts.
        if (previousAdDisplayTime != 0L &&
            System.currentTimeMillis() - previousAdDisplayTime < AD_DELAY
        ) {
            return null
        }

        return interstitialAd ?: loadInterstitialAd()
    }

    /**
     * Turns the callback-based load into a suspending call; each callback resumes the continuation
     * once, with the ad or with null.
     */
    private suspend fun loadInterstitialAd(): InterstitialAd? = suspendCancellableCoroutine { continuation ->
        InterstitialAd.load(
            activity,
            activity.getString(R.string.admob_interstitial_id),
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(
                    ad: InterstitialAd
                ) {
                    interstitialAd = ad
                    // The callback is attached before resuming, so a dismissal or a failed show
                    // clears the cache.
                    interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                            interstitialAd = null
                            // Preloads the next ad; onAdLoaded stores it in interstitialAd, so the
                            // returned value is not needed.
                            CoroutineScope(Dispatchers.Main).launch {
                                loadInterstitialAd()
                            }
                        }

                        override fun onAdFailedToShowFullScreenContent(error: AdError) {
                            super.onAdFailedToShowFullScreenContent(error)
                            // No reload happens here; the next show request loads an ad on demand.
                            interstitialAd = null
                        }
                    }
                    continuation.resume(interstitialAd)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    interstitialAd = null
                    continuation.resume(null)
                }
            }
        )
    }

    fun setActivity(activity: Activity) {
        this.activity = activity

        // Загружаем первую рекламу
        if (!preferencesRepository.isSubscribed() && preferencesRepository.isAdvertisingEnabled()) {
            CoroutineScope(Dispatchers.Main).launch {
                loadInterstitialAd()
            }
        }
    }
}
