package com.zalmelio.cat.translator.service

import android.os.Looper
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The watchdog that the app's start runs, seen in what Crashlytics writes to disk (the looper is paused: the test's thread is the main thread). */
@RunWith(RobolectricTestRunner::class)
class MainThreadWatchdogTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    private val recorded: Int
        get() = File(RuntimeEnvironment.getApplication().filesDir, ".crashlytics.v3").walk()
            .count { it.isFile && it.name.startsWith("event") && "MainThreadBlockedException" in it.readText() }

    private fun runMainLooperFor(millis: Long, until: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end && !until()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun aMainThreadBusyPastTwoTicksIsRecordedOnceAndOneThatKeepsUpIsNot() {
        runMainLooperFor(9_000)
        Thread.sleep(9_000) // the main thread runs none of the ticks
        runMainLooperFor(30_000) { recorded > 0 } // Crashlytics writes on its own thread
        runMainLooperFor(1_000)
        assertEquals(1, recorded)
    }
}
