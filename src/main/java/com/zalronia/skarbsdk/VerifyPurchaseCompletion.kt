package com.zalronia.skarbsdk

import com.zalronia.skarbsdk.model.SKUserPurchaseInfo

/**
 * Internal implementation: delivers the cached purchase info to the callback.
 */
internal fun SkarbInstance.verifyPurchaseCompletion(completion: (Result<SKUserPurchaseInfo>) -> Unit) {
    // Requires info to be cached first; otherwise !! throws NullPointerException.
    completion(Result.success(cachedUserPurchaseInfo!!))
}
