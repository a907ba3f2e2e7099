/*
 * Runs the app with the real Amplitude, Facebook and AppsFlyer SDKs and checks what each received.
 * Amplitude events are caught by a plugin and posted to ApiServer, Facebook's initialisation and
 * app events are read from its debug log, and AppsFlyer's start is read from its own log. The
 * other tests cover when AmplitudeManager creates its instance and which Facebook events a
 * purchase logs. setUp turns on the SDKs' debug logging that ShadowLog captures, and tearDown
 * stops ApiServer and Koin.
 */
package com.zalmelio.cat.translator.analytics

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.Plugin
import com.appsflyer.AppsFlyerLib
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.zalmelio.cat.translator.BuildConfig
import com.zalmelio.cat.translator.MainActivity
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.data.FacebookEventsLogger
import com.zalmelio.cat.translator.domain.config.AppConfigRepository
import com.zalmelio.cat.translator.service.AmplitudeManager
import com.zalmelio.cat.translator.settle
import com.zalmelio.cat.translator.shown
import com.zalmelio.cat.translator.ui.adapty.model.AmplitudeConfig
import com.zalmelio.cat.translator.ui.adapty.model.GeneralConfigModel
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import stubs.ApiServer

/** The real Amplitude, Facebook and AppsFlyer packages run; a run shows what they got through their own means. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AnalyticsTest {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Read from GlobalContext on each use, because Koin is stopped after every test.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        // Facebook's APP_EVENTS logging must be on for the "Created app event" lines that the
        // purchase test reads to reach ShadowLog.
        FacebookSdk.setIsDebugEnabled(true)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        // AppsFlyer's debug log carries the "Starting AppsFlyer" line checked at the end of the
        // run.
        AppsFlyerLib.getInstance().setDebugLog(true)
    }

    @After
    fun tearDown() {
        ApiServer.stop()
        stopKoin()
    }

    /**
     * Gives only the message text of each entry logged under the tag.
     */
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    /**
     * Settles in 250 ms steps until the condition holds.
     */
    private fun settle(until: () -> Boolean) = compose.settle(advanceMs = 250, until = until)

    private fun shown(text: String) = compose.shown(text)

    @Test
    fun aRunFromTheStartThroughTwoScreensReachesAmplitudeFacebookAndAppsFlyer() {
        ApiServer.start()
        // the general config allows Amplitude for all users, as the remote config can
        koin.get<AppConfigRepository>().setGeneralConfig(GeneralConfigModel(amplitude = AmplitudeConfig(all_users = true)))
        val manager = koin.get<AmplitudeManager>()
        // Waits until the manager has built its Amplitude instance, which all_users allows without
        // any web user.
        settle { manager.instance() != null }
        val amplitude = manager.instance()!!
        val tracked = mutableListOf<String>()
        // An enrichment plugin sees each event before upload, and returning the event unchanged
        // keeps it in the upload.
        amplitude.add(object : Plugin {
            override val type = Plugin.Type.Enrichment
            override lateinit var amplitude: com.amplitude.core.Amplitude
            override fun execute(event: BaseEvent) = event.also { tracked += it.eventType }
        })
        // Uploads go to ApiServer, so the POST can be awaited and its body read.
        amplitude.configuration.serverUrl = BuildConfig.API_BASE_URL + "2/httpapi"

        Robolectric.buildActivity(MainActivity::class.java).setup()
        settle { shown("Understand your cat") }
        compose.onAllNodesWithText("Continue").onFirst().performClick()
        settle { !shown("Understand your cat") }
        // flush sends the queued events now instead of waiting for the SDK's own batching.
        amplitude.flush()
        settle { ApiServer.received.any { it.startsWith("POST /2/httpapi") } }

        assertTrue(tracked.toString(), tracked.containsAll(listOf("splash_view", "onboarding_flow_started")))
        // The first httpapi request body carries the api_key the app is configured with.
        assertTrue(ApiServer.received.first { "httpapi" in it }.contains("\"api_key\":\"YOUR_AMPLITUDE_API_KEY\""))
        // Facebook is activated with the manifest's app id; a run logs no Facebook event before a purchase
        assertTrue(FacebookSdk.isInitialized() && FacebookSdk.getApplicationId() == RuntimeEnvironment.getApplication().getString(R.string.facebook_app_id))
        // The tag includes the SDK version, as AppsFlyer tags its log lines.
        assertTrue(logs("AppsFlyer_6.13.0").any { "Starting AppsFlyer" in it })
    }

    @Test
    fun amplitudeStartsForAllUsersOrForAnIdentifiedWebUserOnly() {
        val app = RuntimeEnvironment.getApplication()
        // web_users alone gives no instance until a web user is identified, and one exists after
        // that.
        val webOnly = AmplitudeManager(app, "key").apply { setConfig(AmplitudeConfig(web_users = true)) }
        assertNull(webOnly.instance())
        webOnly.onWebUserIdentified("web-1", "cat@example.com")
        assertNotNull(webOnly.instance())
        // Identifying a web user and then setting a config that allows neither group leaves no
        // instance, so identification alone is not enough.
        val off = AmplitudeManager(app, "key").apply { onWebUserIdentified("web-1", null); setConfig(AmplitudeConfig()) }
        assertNull(off.instance())
        // all_users creates the instance at once, without any web user.
        assertNotNull(AmplitudeManager(app, "key").apply { setConfig(AmplitudeConfig(all_users = true)) }.instance())
    }

    @Test
    fun facebookPurchaseEventsCarryTheAmountOnlyWithAKnownCurrency() {
        val logger = koin.get<FacebookEventsLogger>()
        // Each logged event shows up as a "Created app event" line whose JSON carries _eventName.
        fun created() = logs("FacebookSDK.AppEvents").filter { it.startsWith("Created app event") }
        logger.logPurchaseEvents("yearly", BigDecimal("19.99"), "USD")
        val withAmount = created()
        // One purchase logs these four events in this order. Each name is cut from between
        // "_eventName":" and the next quote.
        assertEquals(listOf("Subscribe", "StartTrial", "trial_subscribe", "fb_mobile_purchase"), withAmount.map { it.substringAfter("\"_eventName\":\"").substringBefore('"') })
        // With a known currency the purchase event carries fb_currency USD and _valueToSum 19.99.
        assertTrue(withAmount.last().contains("\"fb_currency\":\"USD\"") && withAmount.last().contains("\"_valueToSum\":19.99"))
        logger.logPurchaseEvents("yearly", BigDecimal("19.99"), "???")
        // drop(4) skips the first purchase's four lines, leaving only the second purchase's.
        val plain = created().drop(4)
        assertEquals(4, plain.size)
        // With "???" as the currency, fb_mobile_purchase is still logged but has no _valueToSum.
        assertTrue(plain.last().contains("fb_mobile_purchase") && !plain.last().contains("_valueToSum"))
    }
}
