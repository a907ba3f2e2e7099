/*
 * Queries Google Play Billing for product details and turns each result into an SKStoreProduct.
 * fetchProducts goes through the connector's withConnection wrapper and passes its billing client
 * to loadProducts. loadProducts builds one query entry per id, all with the same product type, and
 * runs the query on the IO dispatcher. Each returned ProductDetails goes through toProduct. For
 * subscriptions, toProduct summarises the pricing phases of all offers; for other products it
 * reads the one-time offer. The two mapping properties convert product types in both directions.
 */
package com.zalronia.skarbsdk.purchases

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.zalronia.skarbsdk.SKResponseException
import com.zalronia.skarbsdk.model.billing.SKProductType
import com.zalronia.skarbsdk.model.billing.SKStoreIntroPhase
import com.zalronia.skarbsdk.model.billing.SKStoreProduct
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SKBillingClientConnector.fetchProducts(
    ids: List<String>,
    type: SKProductType,
): SKFetchProductsResult =
    withConnection {
        // If the connector has no billing client, a failed result with a connection exception is
        // returned and no query is made.
        it.billingClient?.loadProducts(
            ids,
            type
        ) ?: SKFetchProductsResult(false, exception = SKResponseException("Failed to connect to billing service"))
    }

internal suspend fun BillingClient.loadProducts(
    ids: List<String>,
    type: SKProductType,
): SKFetchProductsResult = withContext(Dispatchers.IO) {
    val products = ids
        .map { productId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(type.asString)
                .build()
        }
    val params = QueryProductDetailsParams.newBuilder().setProductList(products)
        .build()

    val result = queryProductDetails(params)
    // Success is taken from isSuccess() on the billing result. A null details list leaves products
    // null, and the debug message is wrapped as the exception whatever the outcome.
    SKFetchProductsResult(
        result.billingResult.isSuccess(),
        result.productDetailsList?.map { it.toProduct() },
        SKResponseException(result.billingResult.debugMessage)
    )
}

internal fun ProductDetails.toProduct(): SKStoreProduct {
    val formattedPrice: String
    val price: Long
    val currencyCode: String
    val hasFreeTrialPhase: Boolean
    val subscriptionPeriod: String
    val introPhase: SKStoreIntroPhase?
    if (productType.asProductType == SKProductType.Subscription) {
        // Phases from every offer are merged into one list, so the highest price and the intro
        // phase are searched across all offers, not within each offer.
        val prices =
            subscriptionOfferDetails
                ?.flatMap { it.pricingPhases.pricingPhaseList }
                ?: listOf()

        // Phases priced 0, 4990000 and 9990000 micros give 9990000 as the price. An empty list
        // leaves an empty formatted price, 0, and the US locale's currency code.
        val maxPricePhase = prices.maxByOrNull { it.priceAmountMicros }
        val introductoryPhase = getIntroductoryPhase(prices)
        formattedPrice = maxPricePhase?.formattedPrice.orEmpty()
        price = maxPricePhase?.priceAmountMicros ?: 0L
        currencyCode = maxPricePhase?.priceCurrencyCode
            ?: Currency.getInstance(Locale.US).currencyCode
        introPhase = introductoryPhase?.toProductPhase()
        // A zero-priced phase in any offer counts as a free trial.
        hasFreeTrialPhase =
            subscriptionOfferDetails?.any { it.pricingPhases.pricingPhaseList.any { it.priceAmountMicros == 0L } }
                ?: false
        // The period comes only from the first offer's first phase that has a non-empty billing
        // period, or "" if there is none.
        subscriptionPeriod =
            subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull { it.billingPeriod.isNotEmpty() }?.billingPeriod
                ?: ""
    } else {
        // A product without a one-time offer falls back to an empty formatted price, 0 micros and
        // the US currency code.
        val offer = oneTimePurchaseOfferDetails
        formattedPrice = offer?.formattedPrice ?: ""
        price = offer?.priceAmountMicros ?: 0L
        currencyCode = offer?.priceCurrencyCode
            ?: Currency.getInstance(Locale.US).currencyCode
        hasFreeTrialPhase = false
        subscriptionPeriod = ""
        introPhase = null
    }

    // The source ProductDetails is passed along inside the product.
    return SKStoreProduct(
        productId,
        productType.asProductType,
        formattedPrice,
        price,
        currencyCode,
        hasFreeTrialPhase,
        subscriptionPeriod,
        this,
        introPhase,
    )
}

internal fun ProductDetails.PricingPhase.toProductPhase(): SKStoreIntroPhase = SKStoreIntroPhase(
    this.formattedPrice,
    this.priceAmountMicros,
    this.billingCycleCount,
    this.billingPeriod,
)

// Picks the first finite or non-recurring phase that is cheaper than the infinitely recurring base phase.
internal fun getIntroductoryPhase(prices: List<ProductDetails.PricingPhase>): ProductDetails.PricingPhase? {
    // Only the first infinitely recurring phase is the price reference. With base 9990000 micros,
    // a finite phase of 3 cycles at 4990000 qualifies; with no base phase, any finite phase of at
    // least one cycle qualifies.
    val defaultPhase = prices.firstOrNull { it.recurrenceMode == 1 }
    return prices.firstOrNull {
        (it.recurrenceMode == 2 || it.recurrenceMode == 3) &&
            it.billingCycleCount >= 1 &&
            (defaultPhase == null || it.priceAmountMicros < defaultPhase.priceAmountMicros)
    }
}

/**
 * Any string other than the SUBS constant, including unknown values, maps to InApp.
 */
internal val String.asProductType: SKProductType
    get() = when (this) {
        BillingClient.ProductType.SUBS -> SKProductType.Subscription
        else -> SKProductType.InApp
    }

internal val SKProductType.asString: String
    get() = when (this) {
        SKProductType.Subscription -> BillingClient.ProductType.SUBS
        SKProductType.InApp -> BillingClient.ProductType.INAPP
    }
