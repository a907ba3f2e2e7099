/*
 * Builds a verify-purchase request for one given purchase, or for every purchase loaded by the
 * sync helper. It sends the request to serverApi and maps the reply to SKUserPurchaseInfo, turning
 * errors into a failed Result.
 */
package com.zalronia.skarbsdk

import com.zalronia.skarbsdk.model.SKUserPurchaseInfo
import com.zalronia.skarbsdk.model.billing.SKPurchase
import com.zalronia.skarbsdk.purchases.createPurchaseFrom
import com.zalronia.skarbsdk.purchases.mapToPurchaseInfo
import com.zalronia.skarbsdk.utils.SKLogger
import gatewayapi.Api
import java.util.concurrent.CancellationException

/**
 * Internal implementation of the server-side verification.
 *
 * If a specific [SKPurchase] is given, only that purchase is verified;
 * otherwise all loaded purchases are sent.
 */
internal suspend fun SkarbInstance.verifyPurchaseResult(purchase: SKPurchase?): Result<SKUserPurchaseInfo> {
    val purchases = if (purchase != null) {
        listOf(createPurchaseFrom(purchase))
    } else {
        // A null load ends the call early with a failure before any request is built, while an
        // empty list is still sent.
        purchasesSyncHelper.loadPurchases()
            ?.map { createPurchaseFrom(it) }
            ?: return Result.failure(RuntimeException("Error while loading purchases"))
    }

    try {
        val request = Api.VerifyPurchaseRequest.newBuilder()
            .setAuth(authProvider.createAuth())
            .setInstallId(userPrefs.deviceId)
            .addAllPurchases(purchases)
            .build()

        val serverResult = serverApi.verifyPurchase(request)
        return Result.success(serverResult.mapToPurchaseInfo)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops, instead of being reported as a failed
        // verification.
        throw e
    } catch (e: Throwable) {
        SKLogger.logError("Error while suspend.", e)
        return Result.failure(e)
    }
}
