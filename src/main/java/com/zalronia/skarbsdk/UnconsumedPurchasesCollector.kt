/*
 * Hands each emitted list of one-time purchases to the caller's callback after switching to the UI
 * scope's context, so the callback runs there.
 */
package com.zalronia.skarbsdk

import com.zalronia.skarbsdk.model.SKOneTimePurchase
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class UnconsumedPurchasesCollector(
    private val skarbInstance: SkarbInstance,
    private val callback: (List<SKOneTimePurchase>) -> Unit
) : FlowCollector<List<SKOneTimePurchase>> {
    override suspend fun emit(value: List<SKOneTimePurchase>) {
        withContext(skarbInstance.coroutineScopeUi.coroutineContext) {
            callback(value)
        }
    }
}
