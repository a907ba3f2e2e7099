/*
 * Sits between an upstream flow and a downstream collector, forwarding lists unchanged on the same
 * coroutine; UnconsumedPurchasesFilterFlow creates one per collection.
 */
package com.zalronia.skarbsdk

import com.zalronia.skarbsdk.model.SKOneTimePurchase
import kotlinx.coroutines.flow.FlowCollector

class UnconsumedPurchasesFilterCollector (
    private val downstream: FlowCollector<List<SKOneTimePurchase>>
) : FlowCollector<List<SKOneTimePurchase>> {
    // Only non-empty lists are passed on.
    override suspend fun emit(value: List<SKOneTimePurchase>) {
        if (value.isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
