/*
 * Checks the local notifications that follow a subscription that will not renew.
 * CancellationNotificationCoordinator schedules 24 exact wake-up alarms, the earliest one posts a
 * notification, and tapping it opens the canceled-subscription paywall in MainActivity. Alarms are
 * read from Robolectric's AlarmManager shadow. Adapty.profile sets the store profile the app sees
 * and is reset afterwards together with Koin.
 */
package com.zalmelio.cat.translator.notifications

import android.app.AlarmManager
import android.app.NotificationManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.platform.app.InstrumentationRegistry
import com.adapty.Adapty
import com.adapty.models.AdaptyProfile
import com.zalmelio.cat.translator.MainActivity
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.domain.subscription.CancellationNotificationCoordinator
import com.zalmelio.cat.translator.domain.subscription.SubscriptionState
import com.zalmelio.cat.translator.settle
import com.zalmelio.cat.translator.shown
import java.time.Instant
import java.time.ZoneId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CancellationNotificationsTest {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Getters, so each access goes to the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    @After
    fun tearDown() {
        stopKoin()
        Adapty.profile = AdaptyProfile(emptyMap(), emptyMap(), emptyMap())
    }

    /**
     * Waits through the shared compose settle helper, allowing up to 300 rounds.
     */
    private fun settle(until: () -> Boolean) = compose.settle(rounds = 300, until = until)

    /**
     * An open paywall shows a "Close" button, so its presence stands for a paywall on screen.
     */
    private fun paywallShown() = compose.shown("Close")

    @Test
    fun aNonRenewingSubscriptionSchedulesTheAlarmsAndTheNotificationOpensTheCanceledPaywall() {
        // An active premium access level, which the test treats as non-renewing.
        Adapty.profile = AdaptyProfile(mapOf("premium" to AdaptyProfile.AccessLevel(true, false, null)), emptyMap(), emptyMap())
        // 24 alarms = four on the first day plus four on each of the next five days, as the second
        // test spells out.
        settle { alarms.scheduledAlarms.size == 24 }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        // the start shows the canceled-subscription paywall by itself; close whatever opened
        var closed = 0
        // 40 rounds of 250 ms give the start about ten seconds of clock to open paywalls, and each
        // one is closed as it appears.
        repeat(40) {
            settle { compose.mainClock.advanceTimeBy(250); true }
            if (paywallShown()) compose.onAllNodesWithText("Close").onFirst().performClick().also { closed++ }
        }
        assertTrue(closed > 0 && !paywallShown())

        // The earliest alarm is the one at the moment of scheduling, and its notification carries
        // the cancel_push_d0_0 title.
        alarms.fireAlarm(alarms.scheduledAlarms.minBy { it.triggerAtMs })
        settle { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isNotEmpty() }
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val notification = manager.allNotifications.single()
        assertEquals(app.getString(R.string.cancel_push_d0_0_title), notification.extras.getString("android.title"))
        assertEquals("local_notifications_channel", manager.notificationChannels.single().id)

        // The content intent names the placement the activity should open.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals("subscription_canceled", tap.getStringExtra("open_paywall_placement"))
        // as the system delivers it (Robolectric's newIntent calls only the one-argument onNewIntent)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity.get(), tap)
        settle { paywallShown() }
    }

    @Test
    fun theAlarmTimesAndTheScheduleOnceRule() {
        Thread.sleep(300) // the start's own (unpaid) profile update goes first
        val coordinator = GlobalContext.get().get<CancellationNotificationCoordinator>()
        val canceled = SubscriptionState(isSubscribed = true, isAdaptySubscribed = true, isTrialCanceled = true)
        // Triggers scheduling directly with a state whose trial is canceled.
        coordinator.onSubscriptionStateChanged(canceled)
        val first = alarms.scheduledAlarms.map { it.triggerAtMs }.sorted()
        // The earliest alarm sits at offset zero, so it gives the scheduling moment.
        val now = first.first()
        val zone = ZoneId.systemDefault()
        val day = Instant.ofEpochMilli(now).atZone(zone).toLocalDate()
        // Expected times are 0, 3, 6 and 10 hours after now, then 9:00, 13:00, 18:00 and 21:00
        // local time on each of the five following days. For example, the first daily alarm falls
        // on day + 1 at 9:00 in the system zone.
        val expected = listOf(0L, 3, 6, 10).map { now + it * 3_600_000 } +
            (1L..5).flatMap { d -> listOf(9, 13, 18, 21).map { h -> day.plusDays(d).atTime(h, 0).atZone(zone).toInstant().toEpochMilli() } }
        assertEquals(expected.sorted(), first)
        assertTrue(alarms.scheduledAlarms.all { it.isAllowWhileIdle && it.getType() == AlarmManager.RTC_WAKEUP })

        // The pause makes a later "now", so a rescheduled set would have different times. Equal
        // times show that the first set was kept.
        Thread.sleep(5)
        coordinator.onSubscriptionStateChanged(canceled)
        assertEquals(first, alarms.scheduledAlarms.map { it.triggerAtMs }.sorted())
        // A renewing state with no canceled trial removes all alarms.
        coordinator.onSubscriptionStateChanged(canceled.copy(isTrialCanceled = false, willRenew = true))
        assertEquals(0, alarms.scheduledAlarms.size)
    }
}
