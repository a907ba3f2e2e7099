package com.zalmelio.cat.translator

import android.app.Activity
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import gatewayapi.standin.GatewayStandIn
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.pluginapi.config.GlobalConfigProvider
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.ApiServer
import java.util.concurrent.TimeUnit

/**
 * The start command (not part of the suite): does the host's part and no more. Android would start
 * the manifest's Application and then the launcher activity; Robolectric stands in for Android here.
 *   mvn -B test -Dtest=AppLauncher [-Dtaps="Text one,type:Mimi,Text two,#0"]
 * After the start and after each tap on a visible text (or `type:` text typed into the first text
 * field, or "#n": a tap on the n-th clickable node) it writes a PNG and prints where it is, and the
 * MediaPlayers and activities the tap started.
 */
@RunWith(AppLauncher.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Uses the manifest's Application when it is in the build, else says so and starts a plain one. */
    class Runner(klass: Class<*>) : RobolectricTestRunner(
        klass,
        defaultInjector().bind(GlobalConfigProvider::class.java, GlobalConfigProvider {
            if (present(APPLICATION)) Config.Builder.defaults().build()
            else Config.Builder.defaults().setApplication(Application::class.java).build()
                .also { println("START: $APPLICATION is not in the build yet; starting a plain Application") }
        }).build(),
    )

    @Test
    fun launch() {
        try {
            startApp()
        } catch (e: Exception) {
            println("START: could not start the app: $e")
        } finally {
            settle()
            ApiServer.received.forEach { println("API STAND-IN received: $it") }
            stopKoin()
        }
    }

    private fun startApp() {
        println("START: application ${org.robolectric.RuntimeEnvironment.getApplication().javaClass.name}")
        if (!present(ACTIVITY)) {
            println("START: $ACTIVITY is not in the build yet; nothing more to start")
            return
        }
        val clips = registerRawClips(org.robolectric.RuntimeEnvironment.getApplication())
        // this machine is online; Robolectric's default network lacks the internet capability
        val cm = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(ACTIVITY) as Class<Activity>).setup().get()
        settle()
        println("SCREENSHOT: ${activity.saveScreenshot("start")}")
        System.getProperty("taps").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
            .forEachIndexed { i, text ->
                // "#n" taps the n-th clickable node, for icons without text (the nav bar's settings is #0).
                val node = text.takeIf { it.startsWith("#") }?.drop(1)?.toInt()
                if (text.startsWith("type:")) compose.onAllNodes(hasSetTextAction())[0].performTextInput(text.removePrefix("type:"))
                else if (node != null) compose.onAllNodes(hasClickAction())[node].performClick()
                else compose.onAllNodesWithText(text, substring = true)[0].performClick()
                repeat(8) { ShadowLooper.idleMainLooper(); compose.mainClock.advanceTimeBy(50); Thread.sleep(20) }
                ShadowLooper.idleMainLooper()
                println("SCREENSHOT just after tapping '$text': ${activity.saveScreenshot("tap-${i + 1}a")}")
                settle()
                println("SCREENSHOT after tapping '$text': ${activity.saveScreenshot("tap-${i + 1}")}")
                players.forEach { println("MEDIA PLAYER: ${clips[it.dataSource]} ${it.state}") }
                players.clear()
                shadowOf(activity.application).nextStartedActivity?.let { println("STARTED: $it ${it.dataString ?: it.extras}") }
            }
        println("APP LOCALES: [${androidx.appcompat.app.AppCompatDelegate.getApplicationLocales().toLanguageTags()}]")
    }

    private fun settle() {
        repeat(6) {
            compose.mainClock.advanceTimeBy(1_000)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            compose.waitForIdle()
        }
    }

    companion object {
        private lateinit var gateway: GatewayStandIn

        /** The servers are up before the host creates the Application, as the real ones would be. */
        @BeforeClass @JvmStatic
        fun startServers() {
            ApiServer.start()
            gateway = GatewayStandIn().start()
            println("START: stand-in servers at ${BuildConfig.API_BASE_URL} and ${BuildConfig.GATEWAY_HOST}:${BuildConfig.GATEWAY_PORT}")
        }

        @AfterClass @JvmStatic
        fun stopServers() {
            gateway.stop()
            ApiServer.stop()
        }

        const val APPLICATION = "com.zalmelio.cat.translator.app.CatApplication"
        const val ACTIVITY = "com.zalmelio.cat.translator.MainActivity"
        fun present(name: String) = runCatching { Class.forName(name, false, AppLauncher::class.java.classLoader) }.isSuccess
    }
}
