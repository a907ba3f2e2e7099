/*
 * Product kinds, each carrying a fixed string key, either inapp or subs.
 */
package com.zalronia.skarbsdk.model.billing

enum class SKProductType(
    val key: String
) {
    InApp("inapp"),
    Subscription("subs")
}
