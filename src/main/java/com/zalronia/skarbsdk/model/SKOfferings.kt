/*
 * Holds offerings and exposes all of their packages as one flat list.
 */
package com.zalronia.skarbsdk.model

data class SKOfferings(val offerings: List<SKOffering>) {
    /**
     * Built once at construction, in offering order, with duplicate packages kept.
     */
    val allOfferingPackages = offerings.fold(mutableListOf<SKOfferPackage>()) { acc, skOffering ->
        acc.also { it.addAll(skOffering.packages) }
    }.toList()
}
