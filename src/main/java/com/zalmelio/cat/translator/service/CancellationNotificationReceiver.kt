/*
 * Shows a local notification through NotificationHelper, built from the title, body, id and
 * placement extras of a received intent.
 */
package com.zalmelio.cat.translator.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class CancellationNotificationReceiver : BroadcastReceiver() {
	override fun onReceive(context: Context, intent: Intent) {
		// Both title and body must be present; otherwise nothing is shown.
		if (intent.getStringExtra(EXTRA_TITLE) != null && intent.getStringExtra(EXTRA_BODY) != null) {
			val title = intent.getStringExtra(EXTRA_TITLE) ?: return
			val body = intent.getStringExtra(EXTRA_BODY) ?: return
			// The id defaults to 2000 when the extra is missing; placement may be null.
			val notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 2000)
			val placement = intent.getStringExtra(EXTRA_PLACEMENT)
			NotificationHelper.showLocalNotification(context, title, body, true, placement, notificationId)
		}
	}
	
	companion object {
		const val EXTRA_TITLE = "notification_title"
		const val EXTRA_BODY = "notification_body"
		const val EXTRA_NOTIFICATION_ID = "notification_id"
		const val EXTRA_PLACEMENT = "notification_placement"
	}
}
