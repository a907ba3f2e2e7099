package gatewayapi

public object VerifyPurchaseRequestKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: Api.VerifyPurchaseRequest.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Api.VerifyPurchaseRequest.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Api.VerifyPurchaseRequest = _builder.build()

    /**
     * <code>Auth auth</code>
     */
    public var auth: auth.AuthOuterClass.Auth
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
     * Null when auth is unset. The plain auth getter returns a default instance instead.
     */
    public val VerifyPurchaseRequestKt.Dsl.authOrNull: auth.AuthOuterClass.Auth?
      get() = _builder.authOrNull

    /**
     * `string installId`
     */
    public var installId: kotlin.String
      @JvmName("getInstallId")
      get() = _builder.getInstallId()
      @JvmName("setInstallId")
      set(value) {
        _builder.setInstallId(value)
      }
    /**
     * `string installId`
     */
    public fun clearInstallId() {
      _builder.clearInstallId()
    }

    /**
     * <code>repeated Purchase purchases</code>
     */
     public val purchases: com.google.protobuf.kotlin.DslList<Api.Purchase, PurchasesProxy>
      /**
       * Each read wraps the builder's current list. Mutate it through the extensions below, which
       * write to the builder.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getPurchasesList()
      )
    /**
     * <code>repeated Purchase purchases</code>
     * @param value The purchases to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addPurchases")
    public fun com.google.protobuf.kotlin.DslList<Api.Purchase, PurchasesProxy>.add(value: Api.Purchase) {
      // Appends at the end. Duplicates are kept and insertion order is preserved.
      _builder.addPurchases(value)
    }
    /**
     * <code>repeated Purchase purchases</code>
     * @param value The purchases to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignPurchases")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<Api.Purchase, PurchasesProxy>.plusAssign(value: Api.Purchase) {
      add(value)
    }
    /**
     * <code>repeated Purchase purchases</code>
     * @param values The purchases to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllPurchases")
    public fun com.google.protobuf.kotlin.DslList<Api.Purchase, PurchasesProxy>.addAll(values: kotlin.collections.Iterable<Api.Purchase>) {
      // Appends every element in iteration order, after any existing entries.
      _builder.addAllPurchases(values)
    }
    /**
     * <code>repeated Purchase purchases</code>
     * @param values The purchases to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllPurchases")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<Api.Purchase, PurchasesProxy>.plusAssign(values: kotlin.collections.Iterable<Api.Purchase>) {
      addAll(values)
    }
    /**
     * <code>repeated Purchase purchases</code>
     * @param index The index to set the value at.
     * @param value The purchases to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setPurchases")
    public operator fun com.google.protobuf.kotlin.DslList<Api.Purchase, PurchasesProxy>.set(index: kotlin.Int, value: Api.Purchase) {
      // The index must already exist, from 0 up to the current size minus one. This replaces an
      // entry and never grows the list.
      _builder.setPurchases(index, value)
    }
    /**
     * <code>repeated Purchase purchases</code>
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearPurchases")
    public fun com.google.protobuf.kotlin.DslList<Api.Purchase, PurchasesProxy>.clear() {
      // Removes all purchases, so the next add lands at index 0.
      _builder.clearPurchases()
    }
    /**
     * The proxy only tags the DslList type, so these extensions apply to this field alone and not
     * to another repeated field of the same element type.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class PurchasesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
  }
}
