/*
 * Shows an Adapty paywall built from the shared view model's view configuration and turns its UI
 * events into app actions. A close action, a product loading failure and a successful purchase
 * each call onClose, and link actions open the URL through a system chooser. Subscription state
 * goes back to the app only through sharedViewModel.setSubscribed. A purchase sets it to true,
 * while a restore sets it from the "premium" access level. Most other callbacks have empty bodies,
 * so those events change nothing here.
 */
package com.zalmelio.cat.translator.ui.paywall

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchasedInfo
import com.adapty.models.AdaptySubscriptionUpdateParameters
import com.adapty.ui.AdaptyPaywallScreen
import com.adapty.ui.AdaptyUI
import com.adapty.ui.listeners.AdaptyUiEventListener
import com.zalmelio.cat.translator.ui.SharedViewModel

@Composable
fun AdaptyPaywall(sharedViewModel: SharedViewModel, onClose: () -> Unit) {
    // paywallViewConfig must be non-null by the time this composes, or the !! below throws
    // NullPointerException.
    val paywallViewConfig = sharedViewModel.paywallViewConfig

    AdaptyPaywallScreen(
        paywallViewConfig!!,
        listener = object : AdaptyUiEventListener {
            // Custom actions land in an empty branch, so only Close and OpenUrl have any effect.
            override fun onActionPerformed(action: AdaptyUI.Action, context: Context) {
                when (action) {
                    is AdaptyUI.Action.Close -> {
                        onClose()
                    }
                    is AdaptyUI.Action.OpenUrl -> {
                        val intent =
                            Intent(Intent.ACTION_VIEW, Uri.parse(action.url))
                        try {
                            // Starting the activity can fail, for example when no installed app
                            // handles the URL; the error is only printed and the paywall stays
                            // open.
                            context.startActivity(Intent.createChooser(intent, ""))
                        } catch (ex: Throwable) {
                            ex.printStackTrace()
                        }
                    }
                    is AdaptyUI.Action.Custom -> {
                    }
                }
            }

            // Returning null supplies no subscription update parameters for the product.
            override fun onAwaitingSubscriptionUpdateParams(
                product: AdaptyPaywallProduct,
                context: Context
            ): AdaptySubscriptionUpdateParameters? = null

            override fun onLoadingProductsFailure(
                error: AdaptyError,
                context: Context
            ): Boolean {
                // A product loading failure closes the paywall right away and then returns false
                // to the SDK.
                onClose()
                return false
            }

            override fun onPurchaseCanceled(
                product: AdaptyPaywallProduct,
                context: Context
            ) {
            }

            override fun onProductSelected(
                product: AdaptyPaywallProduct,
                context: Context
            ) {
            }

            override fun onPurchaseFailure(
                error: AdaptyError,
                product: AdaptyPaywallProduct,
                context: Context
            ) {
            }

            override fun onPurchaseStarted(
                product: AdaptyPaywallProduct,
                context: Context
            ) {
            }

            override fun onPurchaseSuccess(
                purchasedInfo: AdaptyPurchasedInfo?,
                product: AdaptyPaywallProduct,
                context: Context
            ) {
                // A success counts as subscribed without reading any profile, and the paywall
                // closes only after the flag is set.
                sharedViewModel.setSubscribed(true)
                onClose()
            }

            override fun onRenderingError(
                error: AdaptyError,
                context: Context
            ) {
            }

            override fun onRestoreFailure(
                error: AdaptyError,
                context: Context
            ) {
            }

            override fun onRestoreStarted(context: Context) {
            }

            override fun onRestoreSuccess(
                profile: AdaptyProfile,
                context: Context
            ) {
                // A missing "premium" entry gives null, which the elvis turns into false, and an
                // inactive level also gives false.
                val premiumAccessLevel = profile.accessLevels["premium"]
                val subscribed = premiumAccessLevel?.isActive ?: false

                // The flag is written even when false, so a restore without active premium clears
                // the subscription and leaves the paywall open.
                sharedViewModel.setSubscribed(subscribed)
                if (subscribed) {
                    onClose()
                }
            }
        },
    )
}
