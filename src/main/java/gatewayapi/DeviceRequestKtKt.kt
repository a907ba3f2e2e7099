/*
 * Entry points for the DeviceRequest DSL. deviceRequest fills a fresh builder, and copy fills a
 * builder seeded from an existing message, leaving that message as it was. The two OrNull
 * extensions, which the scope also uses, return null when their message field is unset.
 */
@file:kotlin.jvm.JvmName("DeviceRequestKtKt")

package gatewayapi

/**
 * Constructs a [gatewayapi.Api.DeviceRequest] using the
 * [gatewayapi.DeviceRequestKt] dsl.
 */
@kotlin.jvm.JvmName("-initializedeviceRequest")
inline fun deviceRequest(block: gatewayapi.DeviceRequestKt.Dsl.() -> kotlin.Unit): gatewayapi.Api.DeviceRequest =
  gatewayapi.DeviceRequestKt.Dsl._create(gatewayapi.Api.DeviceRequest.newBuilder())
    .apply { block() }._build()
@kotlin.jvm.JvmSynthetic
inline fun gatewayapi.Api.DeviceRequest.copy(block: gatewayapi.DeviceRequestKt.Dsl.() -> kotlin.Unit): gatewayapi.Api.DeviceRequest =
  gatewayapi.DeviceRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()
val gatewayapi.Api.DeviceRequestOrBuilder.authOrNull: auth.AuthOuterClass.Auth?
  get() = if (hasAuth()) getAuth() else null

val gatewayapi.Api.DeviceRequestOrBuilder.sdkInitDateOrNull: com.google.protobuf.Timestamp?
  get() = if (hasSdkInitDate()) getSdkInitDate() else null
