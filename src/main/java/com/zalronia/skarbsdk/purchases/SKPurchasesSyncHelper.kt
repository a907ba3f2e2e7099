/*
 * Keeps a stored history of purchase tokens in step with what the billing client reports, and
 * publishes purchases not seen before. Each sync job retries until both product-type queries
 * succeed, then diffs against storage, saves and emits. A mutex keeps attempts from overlapping,
 * and the foreground and background hooks start and cancel the job. The first sync starts at
 * construction.
 */
package com.zalronia.skarbsdk.purchases

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.zalronia.skarbsdk.model.billing.SKProductType
import com.zalronia.skarbsdk.utils.SKLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class SKPurchasesSyncHelper(
    private val billingClientConnector: SKBillingClientConnector,
    private val historyStorage: SKPurchaseStorage,
    private val scope: CoroutineScope,
) {
    /**
     * Not cleared when the job completes, so after a finished sync only onBackground lets
     * onForeground start another.
     */
    private var syncPurchasesJob: Job? = null
    private val loadingMutex = Mutex()

    /**
     * Created with no replay or buffer, so an emission made while nobody collects is not kept.
     */
    private val _mutableNewPurchasesFlow = MutableSharedFlow<List<SKStoreTransaction>>()
    val newPurchasesFlow: SharedFlow<List<SKStoreTransaction>> = _mutableNewPurchasesFlow.asSharedFlow()

    init {
        syncPurchases()
    }

    fun onForeground() {
        if (syncPurchasesJob == null) {
            syncPurchases()
        }
    }

    fun onBackground() {
        syncPurchasesJob?.cancel()
        syncPurchasesJob = null
    }

    fun syncPurchases() {
        SKLogger.log("syncPurchases")
        // A new call replaces any sync in flight; the new job still waits for the cancelled one to
        // release the lock.
        syncPurchasesJob?.cancel()
        syncPurchasesJob =
            scope.launch(Dispatchers.IO) {
                loadingMutex.withLock {
                    var failCount = 0
                    // running this operation until success
                    while (true) {
                        val loadedPurchases = loadPurchases()
                        if (loadedPurchases != null) {
                            // loaded successfully
                            trackNewPurchases(loadedPurchases)
                            return@launch
                        }
                        // There is no attempt limit; only cancellation of the job ends a loop that
                        // keeps failing.
                        failCount++
                        delay(nextAttemptDelay(failCount))
                    }
                }
            }
    }

    suspend fun loadPurchases(): List<SKStoreTransaction>? {
        suspend fun load(type: String): PurchasesResult? =
            billingClientConnector.withConnection {
                if (it.billingClient == null) {
                    // A missing client gives null, which the caller counts as a failed attempt.
                    return@withConnection null
                }
                val params =
                    QueryPurchasesParams
                        .newBuilder()
                        .setProductType(type)
                        .build()
                it.billingClient?.queryPurchasesAsync(params)
            }

        val loadSubs = load(BillingClient.ProductType.SUBS)
        val loadInApp = load(BillingClient.ProductType.INAPP)
        // Both queries must succeed, so a failure in either discards the other's purchases and no
        // partial list reaches the diff.
        if (loadSubs == null || loadSubs.billingResult?.isSuccess() != true ||
            loadInApp == null || loadInApp.billingResult?.isSuccess() != true
        ) {
            return null
        }
        return (
            loadSubs.purchasesList.map { it.toStoreTransaction(SKProductType.Subscription) } +
                loadInApp.purchasesList.map { it.toStoreTransaction(SKProductType.InApp) }
        )
    }

    suspend fun trackNewPurchases(purchases: List<SKStoreTransaction>) {
        SKLogger.log("trackNewPurchases")
        val existsTokens = historyStorage.getPurchaseTokenHistory()
        // Matching is by token only, so repeating a sync over unchanged purchases stores and emits
        // nothing.
        val newTransactions = purchases.filter { !existsTokens.contains(it.purchaseToken) }
        if (newTransactions.isEmpty()) return
        // The history is written before emitting.
        historyStorage.updateHistory(newTransactions)
        _mutableNewPurchasesFlow.emit(newTransactions)
    }

    private fun nextAttemptDelay(failCount: Int): Long {
        return when {
            // Example: failCount 3 waits 3000 ms, and failCount 8 or more waits 15000 ms.
            failCount <= 2 -> 1000
            failCount <= 4 -> 3000
            failCount <= 7 -> 6000
            else -> 15000
        }
    }
}
