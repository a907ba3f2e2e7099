@file:kotlin.jvm.JvmName("OfferingsRequestKtKt")
package gatewayapi

import auth.AuthOuterClass

/**
 * ```
 **
 *A wrapper around all the external data we need to fetch offerings.
 *```
 *
 * Protobuf type `gatewayapi.OfferingsRequest`
 */
@kotlin.jvm.JvmName("_initializeofferingsRequest")
public inline fun offeringsRequest(block: gatewayapi.OfferingsRequestKt.Dsl.() -> kotlin.Unit): gatewayapi.Api.OfferingsRequest =
  gatewayapi.OfferingsRequestKt.Dsl._create(gatewayapi.Api.OfferingsRequest.newBuilder()).apply { block() }._build()
/**
 * Copies through toBuilder, leaving the source request unchanged. The block can change or clear
 * auth and installId only on the copy.
 */
@kotlin.jvm.JvmSynthetic
public inline fun gatewayapi.Api.OfferingsRequest.copy(block: gatewayapi.OfferingsRequestKt.Dsl.() -> kotlin.Unit): gatewayapi.Api.OfferingsRequest =
  gatewayapi.OfferingsRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * ```
 *  Our standard auth object
 * ```
 */
public val gatewayapi.Api.OfferingsRequestOrBuilder.authOrNull: AuthOuterClass.Auth?
  get() = if (hasAuth()) getAuth() else null
