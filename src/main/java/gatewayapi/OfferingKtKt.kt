@file:kotlin.jvm.JvmName("OfferingKtKt")
package gatewayapi

/**
 * ```
 **
 *Offerings represent a collection of packages which are used for a particular screen.
 * ```
 *
 * Protobuf type `gatewayapi.Offering`
 */
@kotlin.jvm.JvmName("_initializeoffering")
public inline fun offering(block: gatewayapi.OfferingKt.Dsl.() -> kotlin.Unit): gatewayapi.Api.Offering =
  gatewayapi.OfferingKt.Dsl._create(gatewayapi.Api.Offering.newBuilder()).apply { block() }._build()
/**
 * Starts from a builder made from this message, so fields the block leaves alone keep their values
 * and the original message is unchanged.
 */
@kotlin.jvm.JvmSynthetic
public inline fun gatewayapi.Api.Offering.copy(block: gatewayapi.OfferingKt.Dsl.() -> kotlin.Unit): gatewayapi.Api.Offering =
  gatewayapi.OfferingKt.Dsl._create(this.toBuilder()).apply { block() }._build()
