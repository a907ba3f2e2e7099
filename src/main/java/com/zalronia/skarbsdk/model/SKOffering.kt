/*
 * A named group of offer packages, with an id and description.
 */
package com.zalronia.skarbsdk.model

data class SKOffering(
    val id: String,
    val description: String,
    val packages: List<SKOfferPackage>
)
