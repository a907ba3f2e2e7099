/*
 * Schedules a fixed series of 24 timed broadcasts whose intents carry the placement
 * "subscription_canceled", and can remove them again. scheduleAll walks two tables, one of slots
 * given as hour offsets from now and one of five days with four slots at fixed clock hours. It
 * turns each slot into an epoch time and hands it to scheduleAlarm, which packs the resolved title
 * and body into a broadcast to CancellationNotificationReceiver. Each slot's position in that walk
 * gives its request code, 3000 to 3023, which lets cancelAll rebuild matching PendingIntents
 * without knowing the texts.
 */
package com.zalmelio.cat.translator.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.zalmelio.cat.translator.R
import java.util.Calendar

object CancellationNotificationScheduler {

    /**
     * Added to a slot index from 0 to 23, this gives request codes 3000 to 3023, and the same
     * value travels as the notification id extra.
     */
    private const val REQUEST_CODE_BASE = 3000

    /**
     * Holds string resource ids rather than text; scheduleAlarm resolves them with getString when
     * the alarm is set, so the locale at scheduling time decides the wording.
     */
    private data class ScheduledNotification(val titleRes: Int, val bodyRes: Int)

    // Built once at class init — resource IDs are fixed and immutable
    private val day0Notifications: List<Pair<Long, ScheduledNotification>> = listOf(
        0L to ScheduledNotification(R.string.cancel_push_d0_0_title, R.string.cancel_push_d0_0_body),
        3L to ScheduledNotification(R.string.cancel_push_d0_1_title, R.string.cancel_push_d0_1_body),
        6L to ScheduledNotification(R.string.cancel_push_d0_2_title, R.string.cancel_push_d0_2_body),
        10L to ScheduledNotification(R.string.cancel_push_d0_3_title, R.string.cancel_push_d0_3_body)
    )

    /**
     * The outer index is days after today minus one, and each inner pair holds an hour of day on
     * the 24-hour clock. scheduleAll assumes four entries per day when spacing request codes, so a
     * longer day list would reuse the next day's codes.
     */
    private val dailyNotifications: List<List<Pair<Int, ScheduledNotification>>> = listOf(
        // Day 1
        listOf(
            9  to ScheduledNotification(R.string.cancel_push_d1_0_title, R.string.cancel_push_d1_0_body),
            13 to ScheduledNotification(R.string.cancel_push_d1_1_title, R.string.cancel_push_d1_1_body),
            18 to ScheduledNotification(R.string.cancel_push_d1_2_title, R.string.cancel_push_d1_2_body),
            21 to ScheduledNotification(R.string.cancel_push_d1_3_title, R.string.cancel_push_d1_3_body)
        ),
        // Day 2
        listOf(
            9  to ScheduledNotification(R.string.cancel_push_d2_0_title, R.string.cancel_push_d2_0_body),
            13 to ScheduledNotification(R.string.cancel_push_d2_1_title, R.string.cancel_push_d2_1_body),
            18 to ScheduledNotification(R.string.cancel_push_d2_2_title, R.string.cancel_push_d2_2_body),
            21 to ScheduledNotification(R.string.cancel_push_d2_3_title, R.string.cancel_push_d2_3_body)
        ),
        // Day 3
        listOf(
            9  to ScheduledNotification(R.string.cancel_push_d3_0_title, R.string.cancel_push_d3_0_body),
            13 to ScheduledNotification(R.string.cancel_push_d3_1_title, R.string.cancel_push_d3_1_body),
            18 to ScheduledNotification(R.string.cancel_push_d3_2_title, R.string.cancel_push_d3_2_body),
            21 to ScheduledNotification(R.string.cancel_push_d3_3_title, R.string.cancel_push_d3_3_body)
        ),
        // Day 4
        listOf(
            9  to ScheduledNotification(R.string.cancel_push_d4_0_title, R.string.cancel_push_d4_0_body),
            13 to ScheduledNotification(R.string.cancel_push_d4_1_title, R.string.cancel_push_d4_1_body),
            18 to ScheduledNotification(R.string.cancel_push_d4_2_title, R.string.cancel_push_d4_2_body),
            21 to ScheduledNotification(R.string.cancel_push_d4_3_title, R.string.cancel_push_d4_3_body)
        ),
        // Day 5
        listOf(
            9  to ScheduledNotification(R.string.cancel_push_d5_0_title, R.string.cancel_push_d5_0_body),
            13 to ScheduledNotification(R.string.cancel_push_d5_1_title, R.string.cancel_push_d5_1_body),
            18 to ScheduledNotification(R.string.cancel_push_d5_2_title, R.string.cancel_push_d5_2_body),
            21 to ScheduledNotification(R.string.cancel_push_d5_3_title, R.string.cancel_push_d5_3_body)
        )
    )

    /**
     * Reading the clock once measures every slot from the same instant. Calling this again
     * replaces earlier alarms, because AlarmManager drops a pending alarm whose PendingIntent
     * matches the new one, and FLAG_UPDATE_CURRENT swaps in the new extras.
     */
    fun scheduleAll(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val nowMillis = System.currentTimeMillis()

        // Day 0: relative hours
        day0Notifications.forEachIndexed { index, (hoursDelay, notification) ->
            val triggerTime = nowMillis + hoursDelay * 60 * 60 * 1000L
            // Day-0 slots take indices 0 to 3; a hoursDelay of 6 gives now plus 21,600,000 ms,
            // computed in Long because hoursDelay is Long.
            scheduleAlarm(context, alarmManager, index, triggerTime, notification, nowMillis)
        }

        // Days 1–5: absolute hours of day
        dailyNotifications.forEachIndexed { dayOffset, dayList ->
            val baseIndex = day0Notifications.size + dayOffset * 4
            // For day 3 (dayOffset 2), slot 1 gets index 4 + 8 + 1 = 13, so request code 3013.
            dayList.forEachIndexed { slotIndex, (hour, notification) ->
                val triggerTime = Calendar.getInstance().apply {
                    timeInMillis = nowMillis
                    // Whole calendar days are added before the hour is set, so the slot lands on
                    // local clock time. Called at 22:30, dayOffset 0 with hour 9 gives 09:00 the
                    // next day, not 9 hours later.
                    add(Calendar.DAY_OF_YEAR, dayOffset + 1)
                    set(Calendar.HOUR_OF_DAY, hour)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }.timeInMillis
                scheduleAlarm(context, alarmManager, baseIndex + slotIndex, triggerTime, notification, nowMillis)
            }
        }
    }

    /**
     * Rebuilds a PendingIntent with the same receiver component for each request code;
     * PendingIntent matching ignores extras, so these match the scheduled ones.
     */
    fun cancelAll(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Total notifications: 4 (days0) + 5*4 (daily) = 24
        repeat(24) { index ->
            val requestCode = REQUEST_CODE_BASE + index
            val pendingIntent = PendingIntent.getBroadcast(
                context, requestCode,
                Intent(context, CancellationNotificationReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            alarmManager.cancel(pendingIntent)
            // Cancelling the token as well also removes one that getBroadcast above created only
            // because no alarm existed for this code.
            pendingIntent.cancel()
        }
    }

    private fun scheduleAlarm(
        context: Context,
        alarmManager: AlarmManager,
        index: Int,
        triggerTimeMillis: Long,
        notification: ScheduledNotification,
        nowMillis: Long
    ) {
        // Times before the scheduling moment are skipped rather than fired late; the day-0 slot at
        // +0 h is due at once.
        if (triggerTimeMillis < nowMillis) return

        val requestCode = REQUEST_CODE_BASE + index
        val intent = Intent(context, CancellationNotificationReceiver::class.java).apply {
            putExtra(CancellationNotificationReceiver.EXTRA_TITLE, context.getString(notification.titleRes))
            putExtra(CancellationNotificationReceiver.EXTRA_BODY, context.getString(notification.bodyRes))
            putExtra(CancellationNotificationReceiver.EXTRA_NOTIFICATION_ID, requestCode)
            putExtra(CancellationNotificationReceiver.EXTRA_PLACEMENT, "subscription_canceled")
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // RTC_WAKEUP follows wall-clock time, and setAndAllowWhileIdle may fire during Doze, but
        // the system can deliver it late, so slots are not minute-exact.
        alarmManager.setAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            triggerTimeMillis,
            pendingIntent
        )
    }
}
