@file:OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)

package auth

@com.google.protobuf.kotlin.ProtoDslMarker
object AuthKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: auth.AuthOuterClass.Auth.Builder
  ) {
    companion object {
      /**
       * Internal but published so the inline auth and copy functions can call it from callers'
       * code; JvmSynthetic keeps it hidden from Java callers.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: auth.AuthOuterClass.Auth.Builder): Dsl = Dsl(builder)
    }

    /**
     * Setters write straight into the wrapped builder, so the built message holds whatever the
     * block left set, including cleared fields.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): auth.AuthOuterClass.Auth = _builder.build()

    /**
     * <pre>
     * The api key
     * </pre>
     */
    var key: kotlin.String
      @JvmName("getKey")
      get() = _builder.getKey()
      @JvmName("setKey")
      set(value) {
        _builder.setKey(value)
      }
    /**
     * <pre>
     * The api key
     * </pre>
     */
    fun clearKey() {
      _builder.clearKey()
    }

    /**
     * <pre>
     * The mobile app bundle id
     * </pre>
     */
    var bundleId: kotlin.String
      @JvmName("getBundleId")
      get() = _builder.getBundleId()
      @JvmName("setBundleId")
      set(value) {
        _builder.setBundleId(value)
      }
    /**
     * <pre>
     * The mobile app bundle id
     * </pre>
     */
    fun clearBundleId() {
      _builder.clearBundleId()
    }

    /**
     * <pre>
     * The agent name
     * </pre>
     */
    var agentName: kotlin.String
      @JvmName("getAgentName")
      get() = _builder.getAgentName()
      @JvmName("setAgentName")
      set(value) {
        _builder.setAgentName(value)
      }
    /**
     * <pre>
     * The agent name
     * </pre>
     */
    fun clearAgentName() {
      _builder.clearAgentName()
    }

    var agentVer: kotlin.String
      @JvmName("getAgentVer")
      get() = _builder.getAgentVer()
      @JvmName("setAgentVer")
      set(value) {
        _builder.setAgentVer(value)
      }
    fun clearAgentVer() {
      _builder.clearAgentVer()
    }

    /**
     * <pre>
     * The timestamp
     * </pre>
     */
    var timestamp: com.google.protobuf.Timestamp
      /**
       * Protobuf returns the default Timestamp instance when the field is unset, so this getter
       * alone cannot tell unset from set-to-default; use hasTimestamp or timestampOrNull.
       */
      @JvmName("getTimestamp")
      get() = _builder.getTimestamp()
      @JvmName("setTimestamp")
      set(value) {
        _builder.setTimestamp(value)
      }
    /**
     * <pre>
     * The timestamp
     * </pre>
     */
    fun clearTimestamp() {
      _builder.clearTimestamp()
    }
    /**
     * <pre>
     * The timestamp
     * </pre>
     *
     * @return Whether the timestamp field is set.
     */
    fun hasTimestamp(): kotlin.Boolean {
      return _builder.hasTimestamp()
    }
    /**
     * Delegates to the builder-level timestampOrNull, yielding null instead of the default
     * instance when the field is unset.
     */
    val auth.AuthKt.Dsl.timestampOrNull: com.google.protobuf.Timestamp?
      get() = _builder.timestampOrNull
  }
}
