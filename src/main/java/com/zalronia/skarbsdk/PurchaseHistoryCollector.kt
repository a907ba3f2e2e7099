/*
 * Handles each emitted batch of store transactions: every item is logged and sent as a purchase
 * command, then one verification call follows.
 */
package com.zalronia.skarbsdk

import com.zalronia.skarbsdk.purchases.SKStoreTransaction
import com.zalronia.skarbsdk.utils.SKLogger
import kotlinx.coroutines.flow.FlowCollector

internal class PurchaseHistoryCollector(private val skarbInstance: SkarbInstance) : FlowCollector<List<SKStoreTransaction>> {
    override suspend fun emit(value: List<SKStoreTransaction>) {
        value.forEach {
            SKLogger.log("Purchase history item: $it")
            skarbInstance.commandsService.sendPurchaseCommand(it)
        }
        // Runs once per batch, even when the batch is empty.
        skarbInstance.verifyPurchaseInternal(null) { }
    }
}
