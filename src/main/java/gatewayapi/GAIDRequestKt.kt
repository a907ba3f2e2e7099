/*
 * Kotlin DSL scope for the GAIDRequest builder, holding auth, installId and the gaid string. All
 * state lives in the wrapped builder, and each accessor forwards to it. _build is called once
 * after the caller's block to produce the message. Only auth has has and OrNull checks.
 */
package gatewayapi

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@com.google.protobuf.kotlin.ProtoDslMarker
object GAIDRequestKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: gatewayapi.Api.GAIDRequest.Builder
  ) {
    companion object {
      /**
       * PublishedApi lets the public inline builders call this internal factory once inlined into
       * caller code, and JvmSynthetic hides it from Java.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: gatewayapi.Api.GAIDRequest.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): gatewayapi.Api.GAIDRequest = _builder.build()

    /**
     * <code>.auth.Auth auth</code>
     */
    var auth: auth.AuthOuterClass.Auth
      /**
       * An unset auth reads as the default message, never null, so check hasAuth first when
       * absence matters.
       */
      @JvmName("getAuth")
      get() = _builder.getAuth()
      @JvmName("setAuth")
      set(value) {
        _builder.setAuth(value)
      }
    /**
     * <code>.auth.Auth auth</code>
     */
    fun clearAuth() {
      _builder.clearAuth()
    }
    /**
     * `.auth.Auth auth`
     * @return Whether the auth field is set.
     */
    fun hasAuth(): kotlin.Boolean {
      return _builder.hasAuth()
    }
    /**
     * `.auth.Auth auth`
     * @return The auth, or `null` if it's only the default value.
     */
    val gatewayapi.GAIDRequestKt.Dsl.authOrNull: auth.AuthOuterClass.Auth?
      get() = _builder.authOrNull

    /**
     * <code>string install_id</code>
     */
    var installId: kotlin.String
      @JvmName("getInstallId")
      get() = _builder.getInstallId()
      @JvmName("setInstallId")
      set(value) {
        _builder.setInstallId(value)
      }
    /**
     * <code>string install_id</code>
     */
    fun clearInstallId() {
      _builder.clearInstallId()
    }

    /**
     * <code>string gaid</code>
     */
    var gaid: kotlin.String
      @JvmName("getGaid")
      get() = _builder.getGaid()
      @JvmName("setGaid")
      set(value) {
        _builder.setGaid(value)
      }
    /**
     * <code>string gaid</code>
     */
    fun clearGaid() {
      // Clearing resets gaid in the builder before the next _build.
      _builder.clearGaid()
    }
  }
}
