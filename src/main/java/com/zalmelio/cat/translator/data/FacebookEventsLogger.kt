/*
 * Contract for starting the event logger on an Application and reporting purchases.
 */
package com.zalmelio.cat.translator.data

import android.app.Application
import java.math.BigDecimal

interface FacebookEventsLogger {
    fun activate(application: Application)

    fun logPurchaseEvents(productId: String, price: BigDecimal?, currency: String?)
}
