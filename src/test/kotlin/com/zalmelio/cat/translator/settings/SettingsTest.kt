/*
 * Drives the settings screen under Robolectric as a returning user and checks the intent each row
 * starts. It also checks that the manage-subscription URL carries the web user id that is stored
 * at the moment of the click. The UI test taps rows by their text and reads each started intent
 * from the application's shadow. The second test calls SettingsViewModel directly and reads the
 * first action it emits.
 */
package com.zalmelio.cat.translator.settings

import android.content.Intent
import com.zalmelio.cat.translator.ReturningUser
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import com.zalmelio.cat.translator.ui.settings.SettingsAction
import com.zalmelio.cat.translator.ui.settings.SettingsViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A taller screen: the settings column does not scroll, and manage-subscription is its last row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class SettingsTest : ReturningUser() {
    /**
     * Taps the row, then takes the next intent the application started, so each call consumes one
     * started activity; if the row starts nothing, the shadow returns null and this non-null
     * return throws.
     */
    private fun opened(row: String): Intent {
        tap(row)
        return shadowOf(activity.application).nextStartedActivity
    }

    @Test
    fun eachRowDoesWhatItNamesAndBackReturns() {
        closePaywalls()
        tapClickable(0)
        // The manage-subscription row stays hidden while no web user id is stored.
        assertFalse(shown("Manage subscription"))
        assertEquals(Intent.ACTION_VIEW to "https://legal.example/terms.html", opened("Terms of use").let { it.action to it.dataString })
        assertEquals("https://legal.example/policy.html", opened("Privacy policy").dataString)
        // The share row starts a chooser; the shared text sits on the wrapped intent in
        // EXTRA_INTENT, and its store link ends with the app's own package name.
        val share = opened("Share the app")
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(
            "This Cat Translator is amazing!\nhttps://play.google.com/store/apps/details?id=${activity.packageName}",
            share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT),
        )
        tap("Language")
        assertTrue(shown("Deutsch"))
        tapClickable(0)
        tap("Sign in")
        assertTrue(shown("Activate your subscription"))
        // System back leaves the subscription screen, and settle lets that navigation finish
        // before the next tap.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        tapClickable(0)
        assertTrue(shown("Library of sounds"))

        // The id is stored while the app runs, and the URL opened afterwards puts it as the
        // user_id value exactly as stored, with no encoding.
        koin.get<PreferencesRepository>().setWeb2WaveUserId("cat+web@example.com")
        tapClickable(0)
        assertEquals("https://subscriptions.example/manage-subscription?user_id=cat+web@example.com", opened("Manage subscription").dataString)
    }

    @Test
    fun manageSubscriptionCarriesTheWebUserIdReadAtTheClick() = runBlocking {
        val model = koin.get<SettingsViewModel>()
        // State holds no id when the repository is written, yet the emitted URL carries it, so
        // onManageSubClick reads the id at click time; url.url plus param gives base + "u-42".
        assertEquals(null, model.state.value.web2waveUserId)
        koin.get<PreferencesRepository>().setWeb2WaveUserId("u-42")
        model.onManageSubClick()
        val action = model.actions.first() as SettingsAction.OpenUrl
        assertEquals("https://subscriptions.example/manage-subscription?user_id=u-42", action.url.url + action.param)
    }
}
