/*
 * Builders for the GAIDRequest message. gAIDRequest starts from an empty builder and copy from the
 * message's own toBuilder; both apply the DSL block and then build once. authOrNull yields null
 * when auth is unset.
 */
@file:kotlin.jvm.JvmName("GAIDRequestKtKt")

package gatewayapi

/**
 * Constructs a [gatewayapi.Api.GAIDRequest] using the
 * [gatewayapi.GAIDRequestKt] dsl.
 */
@kotlin.jvm.JvmName("-initializegAIDRequest")
inline fun gAIDRequest(block: gatewayapi.GAIDRequestKt.Dsl.() -> kotlin.Unit): gatewayapi.Api.GAIDRequest =
  gatewayapi.GAIDRequestKt.Dsl._create(gatewayapi.Api.GAIDRequest.newBuilder())
    .apply { block() }._build()
@kotlin.jvm.JvmSynthetic
inline fun gatewayapi.Api.GAIDRequest.copy(block: gatewayapi.GAIDRequestKt.Dsl.() -> kotlin.Unit): gatewayapi.Api.GAIDRequest =
  gatewayapi.GAIDRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()
val gatewayapi.Api.GAIDRequestOrBuilder.authOrNull: auth.AuthOuterClass.Auth?
  get() = if (hasAuth()) getAuth() else null
