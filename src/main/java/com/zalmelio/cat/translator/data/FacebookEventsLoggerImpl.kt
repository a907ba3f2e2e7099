/*
 * Reports Facebook app events through one logger. activate initializes the SDK and marks the app
 * active; logPurchaseEvents turns one purchase into several events tagged with the product id.
 */
package com.zalmelio.cat.translator.data

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency

class FacebookEventsLoggerImpl(private val context: Context) : FacebookEventsLogger {
    /**
     * Built on first use rather than when the class is constructed.
     */
    private val logger by lazy { AppEventsLogger.newLogger(context) }

    override fun activate(application: Application) {
        // The app id comes from the manifest's com.facebook.sdk.ApplicationId.
        FacebookSdk.sdkInitialize(application)
        AppEventsLogger.activateApp(application)
    }

    override fun logPurchaseEvents(productId: String, price: BigDecimal?, currency: String?) {
        val params = Bundle().apply {
            putString(PARAM_PRODUCT, productId)
        }
        // Every call sends these three events with the same product bundle before the purchase
        // event.
        logger.logEvent(AppEventsConstants.EVENT_NAME_SUBSCRIBE, params)
        logger.logEvent(AppEventsConstants.EVENT_NAME_START_TRIAL, params)
        logger.logEvent(CUSTOM_EVENT_TRIAL_SUBSCRIBE, params)
        // A null code stays null; an unrecognized code makes getInstance throw, which runCatching
        // turns into null.
        val fbCurrency = currency?.let { runCatching { Currency.getInstance(it) }.getOrNull() }
        // Amount and currency are reported only when both are usable; otherwise a plain purchased
        // event carries just the product.
        if (price != null && fbCurrency != null) {
            logger.logPurchase(price, fbCurrency, params)
        } else {
            logger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, params)
        }
    }

    private companion object {
        private const val CUSTOM_EVENT_TRIAL_SUBSCRIBE = "trial_subscribe"
        private const val PARAM_PRODUCT = "product"
    }
}
