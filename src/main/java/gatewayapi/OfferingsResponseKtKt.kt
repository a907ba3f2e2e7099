/*
 * Turns a Kotlin block into a gatewayapi.Api.OfferingsResponse: offeringsResponse starts from an
 * empty builder, while copy starts from the receiver's toBuilder().
 */
@file:kotlin.jvm.JvmName("OfferingsResponseKtKt")
package gatewayapi

/**
 * ```
 **
 *A list of offerings from the backend to the client.
 *```
 *
 * Protobuf type `gatewayapi.OfferingsResponse`
 */
@kotlin.jvm.JvmName("_initializeofferingsResponse")
public inline fun offeringsResponse(block: gatewayapi.OfferingsResponseKt.Dsl.() -> kotlin.Unit): gatewayapi.Api.OfferingsResponse =
  gatewayapi.OfferingsResponseKt.Dsl._create(gatewayapi.Api.OfferingsResponse.newBuilder()).apply { block() }._build()
/**
 * Because copy edits a builder taken from the receiver, the receiver stays unchanged, and any data
 * entries the block does not touch carry over.
 */
@kotlin.jvm.JvmSynthetic
public inline fun gatewayapi.Api.OfferingsResponse.copy(block: gatewayapi.OfferingsResponseKt.Dsl.() -> kotlin.Unit): gatewayapi.Api.OfferingsResponse =
  gatewayapi.OfferingsResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
