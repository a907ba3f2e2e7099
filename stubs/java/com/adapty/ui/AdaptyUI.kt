// Stand-in for the Adapty UI SDK (io.adapty:android-ui, not served on Maven Central): a paywall's view
// configuration, and a plain paywall screen that lists the paywall's products with their localized
// prices and a "Close" button. There is no store, so tapping a product starts a purchase that fails.
package com.adapty.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.adapty.Adapty
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.listeners.AdaptyUiEventListener
import com.adapty.utils.AdaptyResult
import com.adapty.utils.TimeInterval

/**
 * The view configuration only wraps the paywall, and the screen below lists products instead of
 * drawing the paywall's own design.
 */
object AdaptyUI {
    class LocalizedViewConfiguration internal constructor(internal val paywall: AdaptyPaywall)

    sealed class Action {
        object Close : Action()

        class OpenUrl(val url: String) : Action()

        class Custom(val customId: String) : Action()
    }

    /**
     * loadTimeout is ignored and the callback runs before this returns, on the caller's thread,
     * unlike the Adapty SDK, which loads the configuration within that timeout.
     */
    fun getViewConfiguration(
        paywall: AdaptyPaywall,
        loadTimeout: TimeInterval,
        callback: (AdaptyResult<LocalizedViewConfiguration>) -> Unit,
    ) = callback(
        if (paywall.hasViewConfiguration()) AdaptyResult.Success(LocalizedViewConfiguration(paywall))
        else AdaptyResult.Error(AdaptyError("Paywall '${paywall.placementId}' has no view configuration"))
    )
}

/** With [products] null, the screen loads the paywall's products itself. */
@Composable
fun AdaptyPaywallScreen(
    viewConfiguration: AdaptyUI.LocalizedViewConfiguration,
    products: List<AdaptyPaywallProduct>? = null,
    listener: AdaptyUiEventListener,
) {
    val context = LocalContext.current
    var shown by remember(viewConfiguration) { mutableStateOf(products) }
    LaunchedEffect(viewConfiguration) {
        // The Boolean from onLoadingProductsFailure is ignored here, whereas in the Adapty SDK
        // true asks for the products to be loaded again.
        if (shown == null) Adapty.getPaywallProducts(viewConfiguration.paywall) { result ->
            when (result) {
                is AdaptyResult.Success -> shown = result.value
                is AdaptyResult.Error -> listener.onLoadingProductsFailure(result.error, context)
            }
        }
        listener.onPaywallShown(context)
    }
    Column(
        Modifier.fillMaxSize().background(Color.White).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        TextButton(onClick = { listener.onActionPerformed(AdaptyUI.Action.Close, context) }) { Text("Close") }
        shown.orEmpty().forEach { product ->
            Button(onClick = { purchase(product, listener, context) }, Modifier.fillMaxWidth()) {
                Text(listOfNotNull(product.price.localizedString, product.subscriptionDetails?.localizedSubscriptionPeriod).joinToString(" / "))
            }
        }
    }
}

/**
 * Events come only as selected, started, then failure, so onPurchaseFinished and onPurchaseSuccess
 * never fire and code waiting on them never runs.
 */
private fun purchase(product: AdaptyPaywallProduct, listener: AdaptyUiEventListener, context: Context) {
    listener.onProductSelected(product, context)
    listener.onPurchaseStarted(product, context)
    Adapty.received += "purchase ${product.vendorProductId}"
    listener.onPurchaseFailure(AdaptyError("Billing is unavailable: there is no store on this device"), product, context)
}
