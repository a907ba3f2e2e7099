/*
 * Gives Api.TestRequest a Kotlin builder scope. Dsl holds one Api.TestRequest.Builder, and its
 * auth, installId, name and group members each read, write or clear that builder directly.
 * Instances come only from _create; the caller's block mutates the builder, and _build then turns
 * it into the message.
 */
package gatewayapi

public object TestRequestKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: Api.TestRequest.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Api.TestRequest.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Api.TestRequest = _builder.build()

    /**
     * <code>Auth auth</code>
     */
    public var auth: auth.AuthOuterClass.Auth
      /**
       * When auth is unset, this returns a default Auth instance; use hasAuth or authOrNull to
       * tell absence apart.
       */
      @JvmName("getAuth")
      get() = _builder.getAuth()
      @JvmName("setAuth")
      set(value) {
        _builder.setAuth(value)
      }
    /**
     * <code>Auth auth</code>
     */
    public fun clearAuth() {
      _builder.clearAuth()
    }
    /**
     * <code>Auth auth</code>
     * @return Whether the auth field is set.
     */
    public fun hasAuth(): kotlin.Boolean {
      return _builder.hasAuth()
    }
    /**
     * Resolves to the top-level authOrNull on the builder, which is null until auth is set.
     */
    public val TestRequestKt.Dsl.authOrNull: auth.AuthOuterClass.Auth?
      get() = _builder.authOrNull

    /**
     * <code>string installId</code>
     */
    public var installId: kotlin.String
      @JvmName("getInstallId")
      get() = _builder.getInstallId()
      @JvmName("setInstallId")
      set(value) {
        _builder.setInstallId(value)
      }
    /**
     * <code>string installId</code>
     */
    public fun clearInstallId() {
      _builder.clearInstallId()
    }

    /**
     * `string name`
     */
    public var name: kotlin.String
      @JvmName("getName")
      get() = _builder.getName()
      @JvmName("setName")
      set(value) {
        _builder.setName(value)
      }
    /**
     * `string name`
     */
    public fun clearName() {
      _builder.clearName()
    }

    /**
     * `string group`
     */
    public var group: kotlin.String
      @JvmName("getGroup")
      get() = _builder.getGroup()
      @JvmName("setGroup")
      set(value) {
        _builder.setGroup(value)
      }
    /**
     * `string group`
     */
    public fun clearGroup() {
      _builder.clearGroup()
    }
  }
}
