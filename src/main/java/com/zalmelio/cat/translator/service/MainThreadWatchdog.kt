/*
 * Detects main-thread stalls. A background coroutine posts a numbered tick to the main looper and
 * checks, one timeout later, whether the main thread has run it. A missed tick is reported once to
 * Crashlytics with the main thread's stack at that moment. Reporting rearms once a later tick
 * lands in time.
 */
package com.zalmelio.cat.translator.service

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MainThreadWatchdog(
    private val appScope: CoroutineScope,
    private val crashlytics: FirebaseCrashlytics,
    private val timeoutMs: Long = 4000L
) {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * compareAndSet makes repeated start() calls return early, so only one loop runs.
     */
    private val started = AtomicBoolean(false)

    /**
     * Written on the main thread and read on the Default dispatcher, hence volatile.
     */
    @Volatile
    private var completedTick = 0L

    fun start() {
        if (!started.compareAndSet(false, true)) return

        appScope.launch(Dispatchers.Default) {
            var nextTick = 1L
            var reported = false

            while (isActive) {
                val expectedTick = nextTick
                mainHandler.post { completedTick = expectedTick }
                nextTick++

                val beforeDelayMs = SystemClock.elapsedRealtime()
                delay(timeoutMs)
                val elapsedMs = SystemClock.elapsedRealtime() - beforeDelayMs

                val mainDidNotKeepUp = completedTick != expectedTick
                // A delay that ran over twice the timeout, for example 9,000 ms against 4,000,
                // means the whole process was suspended, so the missed tick is not blamed on the
                // main thread.
                val appWasOffline = elapsedMs > timeoutMs * 2
                if (mainDidNotKeepUp.not() || appWasOffline) {
                    reported = false
                    continue
                }

                if (!reported) {
                    reportBlockedMainThread(elapsedMs)
                    reported = true
                }
            }
        }
    }

    private fun reportBlockedMainThread(blockedForMs: Long) {
        val mainThreadStack = Looper.getMainLooper().thread.stackTrace
        crashlytics.recordException(
            MainThreadBlockedException("Main thread unresponsive for >= ${blockedForMs}ms").apply {
                stackTrace = mainThreadStack
            }
        )
    }
}
