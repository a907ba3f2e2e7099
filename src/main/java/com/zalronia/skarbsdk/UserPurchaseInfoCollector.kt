/*
 * Delivers each emitted user purchase info to the callback inside the UI scope's context, and emit
 * suspends until the callback returns.
 */
package com.zalronia.skarbsdk

import com.zalronia.skarbsdk.model.SKUserPurchaseInfo
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class UserPurchaseInfoCollector(
    private val skarbInstance: SkarbInstance,
    private val callback: (SKUserPurchaseInfo) -> Unit
) : FlowCollector<SKUserPurchaseInfo> {
    override suspend fun emit(value: SKUserPurchaseInfo) {
        withContext(skarbInstance.coroutineScopeUi.coroutineContext) {
            callback(value)
        }
    }
}
