// Stand-in for the Adapty UI SDK's paywall listeners (see com.adapty.ui.AdaptyUI). The app uses two
// generations: one implements every event itself, the other extends the default listener.
package com.adapty.ui.listeners

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.models.AdaptyPurchasedInfo
import com.adapty.models.AdaptySubscriptionUpdateParameters
import com.adapty.ui.AdaptyUI

/**
 * The interface carries every paywall event, and the default class answers them all as no-ops,
 * except link opening.
 */
interface AdaptyUiEventListener {
    fun onActionPerformed(action: AdaptyUI.Action, context: Context)
    fun onAwaitingSubscriptionUpdateParams(product: AdaptyPaywallProduct, context: Context): AdaptySubscriptionUpdateParameters?
    fun onLoadingProductsFailure(error: AdaptyError, context: Context): Boolean
    fun onPurchaseCanceled(product: AdaptyPaywallProduct, context: Context)
    fun onProductSelected(product: AdaptyPaywallProduct, context: Context)
    fun onPurchaseFailure(error: AdaptyError, product: AdaptyPaywallProduct, context: Context)
    fun onPurchaseStarted(product: AdaptyPaywallProduct, context: Context)
    fun onPurchaseSuccess(purchasedInfo: AdaptyPurchasedInfo?, product: AdaptyPaywallProduct, context: Context)
    fun onRenderingError(error: AdaptyError, context: Context)
    fun onRestoreFailure(error: AdaptyError, context: Context)
    fun onRestoreStarted(context: Context)
    fun onRestoreSuccess(profile: AdaptyProfile, context: Context)
    fun onPurchaseFinished(purchaseResult: AdaptyPurchaseResult, product: AdaptyPaywallProduct, context: Context) = Unit
    fun onPaywallShown(context: Context) = Unit
}

/** Opens links itself and leaves every other event to the subclass. */
open class AdaptyUiDefaultEventListener : AdaptyUiEventListener {
    /**
     * Close and Custom do nothing here, while the Adapty SDK's default listener closes the screen
     * on Close, so a subclass relying on that default leaves the paywall open.
     */
    override fun onActionPerformed(action: AdaptyUI.Action, context: Context) {
        if (action is AdaptyUI.Action.OpenUrl) {
            runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
        }
    }

    override fun onAwaitingSubscriptionUpdateParams(product: AdaptyPaywallProduct, context: Context): AdaptySubscriptionUpdateParameters? = null
    override fun onLoadingProductsFailure(error: AdaptyError, context: Context) = false
    override fun onPurchaseCanceled(product: AdaptyPaywallProduct, context: Context) = Unit
    override fun onProductSelected(product: AdaptyPaywallProduct, context: Context) = Unit
    override fun onPurchaseFailure(error: AdaptyError, product: AdaptyPaywallProduct, context: Context) = Unit
    override fun onPurchaseStarted(product: AdaptyPaywallProduct, context: Context) = Unit
    override fun onPurchaseSuccess(purchasedInfo: AdaptyPurchasedInfo?, product: AdaptyPaywallProduct, context: Context) = Unit
    override fun onRenderingError(error: AdaptyError, context: Context) = Unit
    override fun onRestoreFailure(error: AdaptyError, context: Context) = Unit
    override fun onRestoreStarted(context: Context) = Unit
    override fun onRestoreSuccess(profile: AdaptyProfile, context: Context) = Unit
}
