package com.zalronia.skarbsdk

import com.zalronia.skarbsdk.model.SKUserPurchaseInfo

/**
 * Internal implementation: on success updates the cache and emits to the
 * updates flow before notifying the callback.
 */
internal fun SkarbInstance.verifyPurchaseInternalCompletion(
    result: Result<SKUserPurchaseInfo>,
    completion: (Result<SKUserPurchaseInfo>) -> Unit
) {
    // A failed result leaves the previously cached info unchanged.
    if (result.isSuccess) {
        cachedUserPurchaseInfo = result.getOrNull()
        // tryEmit never suspends, and its result is ignored.
        cachedUserPurchaseInfo?.let { _userPurchaseInfoUpdates.tryEmit(it) }
    }
    // The cache is updated before this call, so the callback sees the new value.
    completion(result)
}
