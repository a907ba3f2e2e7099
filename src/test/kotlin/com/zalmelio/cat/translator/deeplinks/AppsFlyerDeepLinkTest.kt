/*
 * Drives a running MainActivity with a deep link. It checks that the link's web-user id reaches
 * PreferencesRepository and that AmplitudeManager then creates its instance. The Koin objects come
 * from the context the app's start sets up, and stopKoin in tearDown clears that context for the
 * next test.
 */
package com.zalmelio.cat.translator.deeplinks

import android.content.Intent
import android.net.Uri
import androidx.test.platform.app.InstrumentationRegistry
import com.zalmelio.cat.translator.MainActivity
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import com.zalmelio.cat.translator.domain.config.AppConfigRepository
import com.zalmelio.cat.translator.service.AmplitudeManager
import com.zalmelio.cat.translator.ui.adapty.model.AmplitudeConfig
import com.zalmelio.cat.translator.ui.adapty.model.GeneralConfigModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppsFlyerDeepLinkTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * Polls by draining the main looper, up to 200 rounds 25 ms apart (about five seconds), and
     * fails with "did not settle" if the condition never holds.
     */
    private fun settle(until: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (until()) return
            Thread.sleep(25)
        }
        error("did not settle")
    }

    @Test
    fun aLinkCarryingAWebUserStoresItsIdAndStartsAmplitudeForWebUsers() {
        val koin = GlobalContext.get()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        val config = koin.get<AppConfigRepository>()
        // The override below is applied only once the start's own general config has arrived.
        settle { config.config.value.generalConfig != null }
        // Turns on the Amplitude setting for web users, which the last check depends on.
        config.setGeneralConfig(GeneralConfigModel(amplitude = AmplitudeConfig(web_users = true)))

        // the user opens a Web2Wave link while the app runs: the new intent, then the SDK sees the activity resume
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://cattranslator.example/open?deep_link_value=web-user-7&email=cat%40example.com"))
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity.get(), link)
        activity.pause().resume()
        val preferences = koin.get<PreferencesRepository>()
        settle { preferences.getWeb2WaveUserId() != null }
        // The stored id is the link's deep_link_value parameter.
        assertEquals("web-user-7", preferences.getWeb2WaveUserId())
        settle { koin.get<AmplitudeManager>().instance() != null }
        assertNotNull(koin.get<AmplitudeManager>().instance())
    }
}
