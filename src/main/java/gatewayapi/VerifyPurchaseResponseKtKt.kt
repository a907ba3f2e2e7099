/*
 * Builds VerifyPurchaseResponse messages by applying a DSL block to a builder, then building the
 * message.
 */
package gatewayapi

/**
 * Starts from newBuilder(), so any field the block does not set keeps its protobuf default.
 */
@kotlin.jvm.JvmName("_initializeverifyPurchaseResponse")
public inline fun verifyPurchaseResponse(block: gatewayapi.VerifyPurchaseResponseKt.Dsl.() -> kotlin.Unit): gatewayapi.Api.VerifyPurchaseResponse =
  gatewayapi.VerifyPurchaseResponseKt.Dsl._create(gatewayapi.Api.VerifyPurchaseResponse.newBuilder()).apply { block() }._build()

/**
 * Starts from toBuilder(), so the result keeps the receiver's fields plus the block's edits, while
 * the receiver itself is left unchanged.
 */
public inline fun gatewayapi.Api.VerifyPurchaseResponse.copy(block: gatewayapi.VerifyPurchaseResponseKt.Dsl.() -> kotlin.Unit): gatewayapi.Api.VerifyPurchaseResponse =
  gatewayapi.VerifyPurchaseResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
