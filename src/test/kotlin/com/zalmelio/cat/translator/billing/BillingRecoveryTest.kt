/*
 * Starts MainActivity under Robolectric, where the bound billing service has no binder. It then
 * checks that the billing library logs a disconnect, and that destroying the activity unbinds at
 * least one more billing connection.
 */
package com.zalmelio.cat.translator.billing

import android.content.ServiceConnection
import com.zalmelio.cat.translator.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BillingRecoveryTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun mainActivityTiesABillingConnectionToItsLifeAndNoBillingServiceAnswers() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Counts the connections whose class lies in the Play Billing library's package.
        fun billing(connections: List<ServiceConnection>) = connections.count { it.javaClass.name.startsWith("com.android.billingclient") }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Twenty idle rounds with 50 ms sleeps give the billing client's threads time to report
        // the disconnect.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        // Robolectric's bound service has no binder: the billing library reports the service gone
        assertTrue(ShadowLog.getLogsForTag("BillingClient").any { it.msg == "Billing service disconnected." })
        // Counts the unbound billing connections before the activity ends, so the check below sees
        // only those the activity's end closes.
        val closed = billing(app.unboundServiceConnections)
        activity.pause().stop().destroy()
        ShadowLooper.idleMainLooper()
        assertTrue(billing(app.unboundServiceConnections) > closed)
    }
}
