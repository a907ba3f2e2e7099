package com.zalmelio.cat.translator.domain.subscription

import android.content.Context
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import com.zalmelio.cat.translator.service.CancellationNotificationScheduler

class CancellationNotificationCoordinatorImpl(
    private val applicationContext: Context,
    private val preferencesRepository: PreferencesRepository,
) : CancellationNotificationCoordinator {

    override fun onSubscriptionStateChanged(state: SubscriptionState) {
        when {
            // Subscribed through Adapty but not renewing schedules reminders once; the stored flag
            // stops rescheduling on each profile update.
            state.isAdaptySubscribed && !state.willRenew -> {
                if (!preferencesRepository.cancellationNotificationsScheduled) {
                    CancellationNotificationScheduler.scheduleAll(applicationContext)
                    preferencesRepository.cancellationNotificationsScheduled = true
                }
            }
            else -> {
                if (preferencesRepository.cancellationNotificationsScheduled) {
                    CancellationNotificationScheduler.cancelAll(applicationContext)
                    preferencesRepository.cancellationNotificationsScheduled = false
                }
            }
        }
    }
}
