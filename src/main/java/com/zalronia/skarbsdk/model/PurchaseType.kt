/*
 * Lists billing product kinds, with one lowercase text form for each.
 */
package com.zalronia.skarbsdk.model

enum class PurchaseType {
    Weekly,
    Monthly,
    Yearly,
    Consumable,
    NonConsumable,
    Unknown;

    fun asText(): String {
        return when (this) {
            Weekly -> "weekly"
            Monthly -> "monthly"
            Yearly -> "yearly"
            Consumable -> "consumable"
            // The hyphenated form is the same string that mapToPurchaseType turns back into
            // NonConsumable.
            NonConsumable -> "non-consumable"
            Unknown -> "unknown"
        }
    }
}
