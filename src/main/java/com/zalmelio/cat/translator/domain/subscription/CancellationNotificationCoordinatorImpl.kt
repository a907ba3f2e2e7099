/*
 * Keeps cancellation notifications in step with the subscription state. A stored preference flag
 * records whether they are scheduled, so scheduling or cancelling happens once per transition
 * rather than on every update.
 */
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
            // Example: Adapty subscribed with willRenew false schedules all notifications once. A
            // later state with willRenew true, or with no Adapty subscription, takes the else
            // branch and cancels them.
            state.isAdaptySubscribed && !state.willRenew -> {
                if (!preferencesRepository.isCancellationNotificationsScheduled()) {
                    CancellationNotificationScheduler.scheduleAll(applicationContext)
                    preferencesRepository.setCancellationNotificationsScheduled(true)
                }
            }
            else -> {
                if (preferencesRepository.isCancellationNotificationsScheduled()) {
                    CancellationNotificationScheduler.cancelAll(applicationContext)
                    preferencesRepository.setCancellationNotificationsScheduled(false)
                }
            }
        }
    }
}
