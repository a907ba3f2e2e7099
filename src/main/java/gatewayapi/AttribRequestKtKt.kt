/*
 * Entry points for the AttribRequest DSL. attribRequest starts from an empty builder, while copy
 * starts from the message's own toBuilder; both apply the block and build once. authOrNull maps an
 * unset auth to null.
 */
@file:kotlin.jvm.JvmName("AttribRequestKtKt")

package gatewayapi

/**
 * Constructs a [gatewayapi.Api.AttribRequest] using the
 * [gatewayapi.AttribRequestKt] dsl.
 */
@kotlin.jvm.JvmName("-initializeattribRequest")
inline fun attribRequest(block: gatewayapi.AttribRequestKt.Dsl.() -> kotlin.Unit): gatewayapi.Api.AttribRequest =
  gatewayapi.AttribRequestKt.Dsl._create(gatewayapi.Api.AttribRequest.newBuilder())
    .apply { block() }._build()
@kotlin.jvm.JvmSynthetic
inline fun gatewayapi.Api.AttribRequest.copy(block: gatewayapi.AttribRequestKt.Dsl.() -> kotlin.Unit): gatewayapi.Api.AttribRequest =
  gatewayapi.AttribRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()
val gatewayapi.Api.AttribRequestOrBuilder.authOrNull: auth.AuthOuterClass.Auth?
  get() = if (hasAuth()) getAuth() else null
