/*
 * Posts local notifications that open MainActivity when tapped, optionally flagged to show the
 * paywall. showDiscountNotification fills fixed title and body resources into
 * showLocalNotification. That method makes sure the channel exists, wraps the launch intent in a
 * PendingIntent keyed by the notification id and posts the result. requestNotificationPermission
 * is called separately; on Android 13 and later, notifications appear only once the user has
 * granted that permission.
 */
package com.zalmelio.cat.translator.service

import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.zalmelio.cat.translator.IntentKeys
import com.zalmelio.cat.translator.MainActivity
import com.zalmelio.cat.translator.R

object NotificationHelper {
    private const val CHANNEL_ID = "local_notifications_channel"
    private const val CHANNEL_NAME = "Local Notifications"
    private const val CHANNEL_DESCRIPTION = "Notifications for discount reminders"
    /**
     * Used by every call that passes no id, so successive discount notifications replace each
     * other rather than stack.
     */
    private const val NOTIFICATION_ID_BASE = 2000

    /**
     * Only Android 13 (TIRAMISU) and later have the POST_NOTIFICATIONS runtime permission, so
     * older versions send no request. The answer reaches the activity's onRequestPermissionsResult
     * with request code 200.
     */
    fun requestNotificationPermission(activity: Activity?) {
        if (activity == null) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.requestPermissions(
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                200
            )
        }
    }

    fun showDiscountNotification(activity: Activity?) {
        if (activity == null) return

        // Get localized strings from resources
        val title = activity.getString(R.string.push_title)
        val body = activity.getString(R.string.push_body)

        showLocalNotification(
            context = activity,
            title = title,
            description = body,
            openPaywall = true
        )
    }

    /**
     * Shows a local notification.
     * 
     * @param context Android context (Activity or Application).
     * @param title Notification title.
     * @param description Notification body/description.
     * @param openPaywall Whether tapping the notification should open the paywall.
     * @param openPaywallPlacement Optional paywall placement passed to the opened activity.
     * @param notificationId Notification id, also used as the pending intent request code.
     */
    fun showLocalNotification(
        context: Context,
        title: String,
        description: String,
        openPaywall: Boolean,
        openPaywallPlacement: String? = null,
        notificationId: Int = NOTIFICATION_ID_BASE
    ) {
        // Runs on every call; registering an existing channel id again leaves the importance as it
        // is, including any change the user has made.
        createNotificationChannel(context)

        val intent = Intent(context, MainActivity::class.java).apply {
            putExtra(IntentKeys.OPEN_PAYWALL, openPaywall)
            // A null placement adds no extra at all.
            openPaywallPlacement?.let { putExtra(IntentKeys.OPEN_PAYWALL_PLACEMENT, it) }
        }

        // The notification id doubles as request code. Distinct ids get distinct PendingIntents,
        // because extras alone do not tell them apart, and FLAG_UPDATE_CURRENT would otherwise
        // overwrite the earlier extras.
        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_cat_1)
            .setContentTitle(title)
            .setContentText(description)
            .setStyle(NotificationCompat.BigTextStyle().bigText(description))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, notification)
    }

    private fun createNotificationChannel(context: Context) {
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance).apply {
            description = CHANNEL_DESCRIPTION
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }
}
