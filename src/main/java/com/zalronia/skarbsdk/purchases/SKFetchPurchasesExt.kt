/*
 * Reads the completed purchases of one product type from Google Play Billing and turns them into
 * SDK purchase models. getPurchases gets a connection and fails early if it has no client;
 * otherwise loadPurchases queries Play on the IO dispatcher, keeps purchased entries and maps each
 * through convertToExternalPurchase. asOneTimePurchase reshapes such an SKPurchase into the
 * one-time model.
 */
package com.zalronia.skarbsdk.purchases

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.zalronia.skarbsdk.SKResponseException
import com.zalronia.skarbsdk.model.SKOneTimePurchase
import com.zalronia.skarbsdk.model.billing.SKProductType
import com.zalronia.skarbsdk.model.billing.SKPurchase
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend internal fun SKBillingClientConnector.getPurchases(type: SKProductType): SKFetchPurchasesResult {
    // A connection that holds no billing client ends the call with a failed result instead of
    // throwing.
    return withConnection { connection: BillingConnection ->
        val billingClient = connection.billingClient ?: return@withConnection SKFetchPurchasesResult(
            isSuccess = false,
            exception = SKResponseException("Failed to connect to billing service")
        )

        billingClient.loadPurchases(type)
    }
}

suspend internal fun BillingClient.loadPurchases(type: SKProductType): SKFetchPurchasesResult {
    return withContext(Dispatchers.IO) {
        val queryPurchasesParams =
            QueryPurchasesParams.newBuilder()
                .setProductType(type.asString)
                .build()

        val result = queryPurchasesAsync(queryPurchasesParams)

        // Pending and unspecified-state purchases are dropped, so only completed payments reach
        // the caller.
        val validPurchases = result.purchasesList.asSequence().filter {
            it.purchaseState == Purchase.PurchaseState.PURCHASED
        }.toList()

        if (validPurchases.isEmpty()) {
            return@withContext SKFetchPurchasesResult(
                isSuccess = true,
                purchases = emptyList(),
                exception = null
            )
        }

        val externalPurchases = validPurchases.map {
            it.convertToExternalPurchase(productType = type)
        }

        return@withContext SKFetchPurchasesResult(
            isSuccess = true,
            purchases = externalPurchases,
            exception = null
        )
    }
}

fun Purchase.convertToExternalPurchase(productType: SKProductType): SKPurchase {
    // A null orderId becomes an empty transactionId, and only the first product id is kept; an
    // empty products list would make first() throw.
    return SKPurchase(
        transactionId = this.orderId.orEmpty(),
        productId = this.products.first(),
        productType = productType,
        purchaseToken = this.purchaseToken,
        purchaseTime = this.purchaseTime,
        quantity = this.quantity
    )
}

/**
 * purchaseTime is in epoch milliseconds, so it goes straight into Date.
 */
fun SKPurchase.asOneTimePurchase(): SKOneTimePurchase {
    return SKOneTimePurchase(
        transactionId = transactionId,
        purchaseDate = Date(purchaseTime),
        productId = productId,
        quantity = quantity,
        purchaseToken = purchaseToken
    )
}
