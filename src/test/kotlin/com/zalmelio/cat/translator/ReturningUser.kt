package com.zalmelio.cat.translator

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import com.adapty.Adapty
import com.adapty.models.AdaptyProfile
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import gatewayapi.standin.GatewayStandIn
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.ApiServer
import java.util.concurrent.TimeUnit

/**
 * The job tests' start: the stand-in servers up, then MainActivity as the splash's returning user
 * (survey done in the app's prefs), which lands on `vocabulary` behind the `main` paywall.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class ReturningUser {
    @get:Rule val compose = createEmptyComposeRule()
    val koin get() = GlobalContext.get()
    lateinit var activity: MainActivity
    private lateinit var gateway: GatewayStandIn

    @Before
    fun startApp() {
        ApiServer.start()
        gateway = GatewayStandIn().start()
        koin.get<PreferencesRepository>().surveyCompleted()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
    }

    @After
    fun stopApp() {
        gateway.stop()
        ApiServer.stop()
        stopKoin()
        Adapty.profile = AdaptyProfile(emptyMap(), emptyMap(), emptyMap())
    }

    fun settle(seconds: Int = 5) = repeat(seconds) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        compose.mainClock.advanceTimeBy(1000)
        compose.waitForIdle()
    }

    fun shown(text: String, substring: Boolean = true) =
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    fun tap(text: String) {
        compose.onAllNodesWithText(text, substring = true)[0].performClick()
        settle()
    }

    /** Taps the n-th clickable node, counted from the end when negative (icons without text: the nav bar's settings 0, language 1). */
    fun tapClickable(n: Int) {
        val nodes = compose.onAllNodes(hasClickAction())
        nodes[if (n < 0) nodes.fetchSemanticsNodes().size + n else n].performClick()
        settle()
    }

    fun closePaywalls() {
        while (shown("Close")) tap("Close")
    }
}
