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
public object OfferingsRequestKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: gatewayapi.Api.OfferingsRequest.Builder
  ) {
    public companion object {
      /**
       * Published so the inline offeringsRequest and copy functions can create a Dsl despite the
       * private constructor.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: gatewayapi.Api.OfferingsRequest.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): gatewayapi.Api.OfferingsRequest = _builder.build()

    /**
     * ```
     **
     *Our standard auth object
     * ```
     */
    public var auth: AuthOuterClass.Auth
      /**
       * When auth is unset this returns a default Auth instance, never null. Use hasAuth or
       * authOrNull to tell an unset auth apart.
       */
      @JvmName("getAuth")
      get() = _builder.getAuth()
      @JvmName("setAuth")
      set(value) {
        _builder.setAuth(value)
      }
    /**
     * ```
     **
     *Our standard auth object
     * ```
     */
    public fun clearAuth() {
      // After clearing, hasAuth is false and authOrNull reads null.
      _builder.clearAuth()
    }
    /**
     * ```
     **
     *Our standard auth object
     * ```
     *
     * @return Whether the auth field is set.
     */
    public fun hasAuth(): kotlin.Boolean {
      return _builder.hasAuth()
    }

    /**
     * ```
     *  Our standard auth object
     * ```
     */
     public val Dsl.authOrNull: AuthOuterClass.Auth?
       get() = this._builder.authOrNull
    /**
     * ```
     **
     *The unique id for the instance on the users device
     * ```
     */
    public var installId: kotlin.String
      /**
       * There is no presence check for installId, so a cleared value reads the same as one never
       * set.
       */
      @JvmName("getInstallId")
      get() = _builder.getInstallId()
      @JvmName("setInstallId")
      set(value) {
        _builder.setInstallId(value)
      }
    /**
     * ```
     **
     *The unique id for the instance on the users device
     * ```
     */
    public fun clearInstallId() {
      _builder.clearInstallId()
    }
  }
}
