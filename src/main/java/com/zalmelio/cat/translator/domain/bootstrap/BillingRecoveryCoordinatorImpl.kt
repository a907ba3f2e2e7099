/*
 * For each bound activity, creates a Play Billing client and shows transactional in-app messages
 * over that activity once setup succeeds; the client's connection is ended when the activity is
 * destroyed.
 */
package com.zalmelio.cat.translator.domain.bootstrap

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.InAppMessageParams

class BillingRecoveryCoordinatorImpl : BillingRecoveryCoordinator {

    override fun bindTo(activity: ComponentActivity) {
        // Every bindTo call builds its own client; the purchase listener is empty because this
        // client is used only to show messages.
        val billingClient = BillingClient.newBuilder(activity)
            .enablePendingPurchases()
            .setListener { _, _ -> }
            .build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // Any setup result other than OK skips the messages; a disconnect is ignored and
                // no reconnect is attempted.
                if (result.responseCode != BillingClient.BillingResponseCode.OK) return
                val params = InAppMessageParams.newBuilder()
                    .addInAppMessageCategoryToShow(InAppMessageParams.InAppMessageCategoryId.TRANSACTIONAL)
                    .build()
                billingClient.showInAppMessages(activity, params) { _ -> }
            }

            override fun onBillingServiceDisconnected() = Unit
        })

        // Tying endConnection to onDestroy keeps the billing connection from outliving the
        // activity.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                billingClient.endConnection()
            }
        })
    }
}
