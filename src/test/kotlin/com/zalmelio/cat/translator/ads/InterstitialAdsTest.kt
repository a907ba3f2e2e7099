/*
 * Checks when interstitial ads appear, both through the tab bar of the real MainActivity and by
 * calling AdMobService directly. The system clock is moved to cross the 90-second gap between ads.
 * InterstitialAd.shownCount is read before and after each action, and a shown ad's dialog is
 * dismissed so the next count starts clean.
 */
package com.zalmelio.cat.translator.ads

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.zalmelio.cat.translator.MainActivity
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import com.zalmelio.cat.translator.service.AdMobService
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock

/** AdMobService's own package is instrumented, so its System.currentTimeMillis() follows the moved clock. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["com.zalmelio.cat.translator.service"])
class InterstitialAdsTest {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Looked up through Koin on each use, because the Koin context is stopped after every test.
     */
    private val preferences get() = GlobalContext.get().get<PreferencesRepository>()

    @After
    fun tearDown() = stopKoin()

    /**
     * Runs every task queued on the main looper up to the current clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Each round advances compose's clock by 250 ms, drains the looper and waits for compose to go
     * idle, so 4 rounds are one second of animation time.
     */
    private fun settle(times: Int) = repeat(times) {
        compose.mainClock.advanceTimeBy(250)
        idle()
        compose.waitForIdle()
    }

    /** The number of ads shown by [action]; a shown ad is dismissed, as a tap on it would. */
    private fun adsAfter(action: () -> Unit): Int {
        val before = InterstitialAd.shownCount
        action()
        idle()
        // The looper is idled again so the dismissal's callbacks run before the count is returned.
        if (InterstitialAd.shownCount > before) ShadowDialog.getLatestDialog().dismiss().also { idle() }
        return InterstitialAd.shownCount - before
    }

    /**
     * label is a string resource id, and the tab is found by its resolved text. Four settle rounds
     * let the new tab appear.
     */
    private fun tab(label: Int) =
        adsAfter { compose.onNodeWithText(RuntimeEnvironment.getApplication().getString(label)).performClick() }.also { settle(4) }

    @Test
    fun fromTheStartTabChangesMoreThan90SecondsApartShowTheAdAndMagicShowsNone() {
        preferences.surveyCompleted() // a returning user: the start opens the tabs (after the main paywall)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Up to 30 half-second rounds, each closing the first Close button shown, so the paywalls
        // in the way are cleared before the tabs are used.
        repeat(30) {
            settle(2)
            compose.onAllNodesWithText("Close").fetchSemanticsNodes().takeIf { it.isNotEmpty() }
                ?.let { compose.onAllNodesWithText("Close").onFirst().performClick() }
        }
        // The first tab change shows an ad.
        assertEquals(1, tab(R.string.navigation_chat))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(91))
        // After 91 s the effects tab still shows no ad, and the games tab right after shows one,
        // so a tab change without an ad leaves the 90-second window open.
        assertEquals(0, tab(R.string.navigation_effects))
        assertEquals(1, tab(R.string.navigation_games))
    }

    @Test
    fun atMostOneAdPer90SecondsNeverOnMagicNeverForASubscriberOrWithAdsOff() {
        val ads = GlobalContext.get().get<AdMobService>()
        // AdMobService is given a plain ComponentActivity to show the ad from.
        ads.setActivity(Robolectric.buildActivity(ComponentActivity::class.java).setup().get())
        fun show(route: String) = adsAfter { ads.showInterstitialAdWhenReady(route) }
        assertEquals(1, show("chat"))
        // 89 s after the first ad the gap is too short, and one more second, 90 s in all, allows
        // the next ad.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(89))
        assertEquals(0, show("history"))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        assertEquals(1, show("history"))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(91))
        // The magic route shows nothing even 91 s after the last ad.
        assertEquals(0, show("magic"))
        // A subscriber gets no ad, and neither does a non-subscriber with advertising turned off.
        preferences.setSubscribed(true)
        assertEquals(0, show("chat"))
        preferences.setSubscribed(false)
        preferences.setAdvertisingEnabled(false)
        assertEquals(0, show("chat"))
        preferences.setAdvertisingEnabled(true)
        // Turning advertising back on shows an ad again, since the last shown ad is 91 s back.
        assertEquals(1, show("chat"))
    }
}
