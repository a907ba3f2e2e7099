/*
 * Wraps the AttribRequest builder in a Kotlin DSL scope. Every property reads or writes straight
 * through to the one wrapped builder, so the scope holds no state of its own. Instances come only
 * from _create, which attribRequest and copy use: they run the caller's block on the scope and
 * then call _build. The auth field can also be tested with hasAuth or read as authOrNull, while
 * the string and bytes fields offer only get, set and clear.
 */
package gatewayapi

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@com.google.protobuf.kotlin.ProtoDslMarker
object AttribRequestKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: gatewayapi.Api.AttribRequest.Builder
  ) {
    companion object {
      /**
       * PublishedApi lets the public inline builder functions call this internal factory once
       * their body is inlined into caller code, and JvmSynthetic hides it from Java. Together with
       * the private constructor, this is the only way to get a scope.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: gatewayapi.Api.AttribRequest.Builder): Dsl = Dsl(builder)
    }

    /**
     * Called after the caller's block returns, so the message reflects every set and clear made
     * inside the block.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): gatewayapi.Api.AttribRequest = _builder.build()

    /**
     * <code>.auth.Auth auth</code>
     */
    var auth: auth.AuthOuterClass.Auth
      /**
       * Reading auth gives the default Auth message rather than null when none was set. Use
       * hasAuth or authOrNull when absence matters.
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
    val gatewayapi.AttribRequestKt.Dsl.authOrNull: auth.AuthOuterClass.Auth?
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
     * <code>string broker</code>
     */
    var broker: kotlin.String
      @JvmName("getBroker")
      get() = _builder.getBroker()
      @JvmName("setBroker")
      set(value) {
        _builder.setBroker(value)
      }
    /**
     * <code>string broker</code>
     */
    fun clearBroker() {
      _builder.clearBroker()
    }

    /**
     * <code>bytes payload</code>
     */
    var payload: com.google.protobuf.ByteString
      @JvmName("getPayload")
      get() = _builder.getPayload()
      @JvmName("setPayload")
      set(value) {
        _builder.setPayload(value)
      }
    /**
     * <code>bytes payload</code>
     */
    fun clearPayload() {
      _builder.clearPayload()
    }

    /**
     * <code>string broker_user_id</code>
     */
    var brokerUserId: kotlin.String
      @JvmName("getBrokerUserId")
      get() = _builder.getBrokerUserId()
      @JvmName("setBrokerUserId")
      set(value) {
        _builder.setBrokerUserId(value)
      }
    /**
     * <code>string broker_user_id</code>
     */
    fun clearBrokerUserId() {
      _builder.clearBrokerUserId()
    }
  }
}
