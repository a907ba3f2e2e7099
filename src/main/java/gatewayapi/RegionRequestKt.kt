/*
 * Builds Api.RegionRequest messages through a Kotlin DSL: regionRequest and copy each wrap a
 * builder in a Dsl, run the caller's block on it, then call _build. The Dsl holds no state of its
 * own, so every property and clear call reads or writes the wrapped builder directly. authOrNull
 * tells an unset auth field apart from a set one.
 */
@file:OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)

package gatewayapi

import auth.AuthOuterClass

@kotlin.jvm.JvmName("-initializeregionRequest")
public inline fun regionRequest(block: gatewayapi.RegionRequestKt.Dsl.() -> kotlin.Unit): gatewayapi.Api.RegionRequest =
  gatewayapi.RegionRequestKt.Dsl._create(gatewayapi.Api.RegionRequest.newBuilder()).apply { block() }._build()
public object RegionRequestKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: gatewayapi.Api.RegionRequest.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: gatewayapi.Api.RegionRequest.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): gatewayapi.Api.RegionRequest = _builder.build()

    public var auth: auth.AuthOuterClass.Auth
      @JvmName("getAuth")
      get() = _builder.getAuth()
      @JvmName("setAuth")
      set(value) {
        _builder.setAuth(value)
      }
    public fun clearAuth() {
      _builder.clearAuth()
    }
    /**
     * @return Whether the auth field is set.
     */
    public fun hasAuth(): kotlin.Boolean {
      return _builder.hasAuth()
    }
    /**
     * Returns null when auth is unset, whereas the auth getter returns the field's default
     * instance; it relies on the RegionRequestOrBuilder extension below.
     */
    public val gatewayapi.RegionRequestKt.Dsl.authOrNull: auth.AuthOuterClass.Auth?
      get() = _builder.authOrNull

    /**
     * <pre>
     * installID
     * </pre>
     */
    public var installId: kotlin.String
      @JvmName("getInstallId")
      get() = _builder.getInstallId()
      @JvmName("setInstallId")
      set(value) {
        _builder.setInstallId(value)
      }
    /**
     * <pre>
     * installID
     * </pre>
     */
    public fun clearInstallId() {
      _builder.clearInstallId()
    }

    /**
     * <pre>
     *  user requested region code
     * </pre>
     */
    public var regionCode: kotlin.String
      @JvmName("getRegionCode")
      get() = _builder.getRegionCode()
      @JvmName("setRegionCode")
      set(value) {
        _builder.setRegionCode(value)
      }
    /**
     * <pre>
     *  user requested region code
     * </pre>
     */
    public fun clearRegionCode() {
      _builder.clearRegionCode()
    }
  }
}
/**
 * Starts from toBuilder, so fields the block leaves alone keep the receiver's values, and the
 * receiver message itself stays unchanged.
 */
@kotlin.jvm.JvmSynthetic
public inline fun Api.RegionRequest.copy(block: gatewayapi.RegionRequestKt.Dsl.() -> kotlin.Unit): gatewayapi.Api.RegionRequest =
  gatewayapi.RegionRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Checks hasAuth first because getAuth does not return null for an unset field.
 */
public val Api.RegionRequestOrBuilder.authOrNull: AuthOuterClass.Auth?
  get() = if (hasAuth()) getAuth() else null
