/*
 * Entry points for building gatewayapi.Api.OnetimePurchase with a Kotlin block: onetimePurchase
 * starts empty, and copy starts from the receiver's builder and leaves the receiver unchanged.
 */
@file:kotlin.jvm.JvmName("OnetimePurchaseKtKt")
package gatewayapi

/**
 * Protobuf type `gatewayapi.OnetimePurchase`
 */
@kotlin.jvm.JvmName("_initializeonetimePurchase")
public inline fun onetimePurchase(block: gatewayapi.OnetimePurchaseKt.Dsl.() -> kotlin.Unit): gatewayapi.Api.OnetimePurchase =
  gatewayapi.OnetimePurchaseKt.Dsl._create(gatewayapi.Api.OnetimePurchase.newBuilder()).apply { block() }._build()
@kotlin.jvm.JvmSynthetic
public inline fun gatewayapi.Api.OnetimePurchase.copy(block: gatewayapi.OnetimePurchaseKt.Dsl.() -> kotlin.Unit): gatewayapi.Api.OnetimePurchase =
  gatewayapi.OnetimePurchaseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Works on messages and builders alike, and yields null instead of a default Timestamp when
 * purchaseDate is unset.
 */
public val gatewayapi.Api.OnetimePurchaseOrBuilder.purchaseDateOrNull: com.google.protobuf.Timestamp?
  get() = if (hasPurchaseDate()) getPurchaseDate() else null
