/*
 * Each collect wraps the given collector in a fresh filter collector and collects upstream through
 * it, so empty lists never reach it.
 */
package com.zalronia.skarbsdk

import com.zalronia.skarbsdk.model.SKOneTimePurchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnconsumedPurchasesFilterFlow (
    private val upstream: Flow<List<SKOneTimePurchase>>
) : Flow<List<SKOneTimePurchase>> {

    override suspend fun collect(collector: FlowCollector<List<SKOneTimePurchase>>) {
        return upstream.collect(UnconsumedPurchasesFilterCollector(collector))
    }
}
