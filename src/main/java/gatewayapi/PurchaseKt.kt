@file:OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)

package gatewayapi

/**
 * Builds from an empty builder; fields the block never sets keep their defaults.
 */
@kotlin.jvm.JvmName("-initializepurchase")
public inline fun purchase(block: gatewayapi.PurchaseKt.Dsl.() -> kotlin.Unit): gatewayapi.Api.Purchase =
  gatewayapi.PurchaseKt.Dsl._create(gatewayapi.Api.Purchase.newBuilder()).apply { block() }._build()
public object PurchaseKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: gatewayapi.Api.Purchase.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: gatewayapi.Api.Purchase.Builder): Dsl = Dsl(builder)
    }

    /**
     * Published so the public inline builders can call it after inlining; synthetic so Java does
     * not see it.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): gatewayapi.Api.Purchase = _builder.build()

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class ProductIdProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
     /**
     * <pre>
     * Product id
     * </pre>
     */
    public
    /**
     * A val, so productId += x resolves to plusAssign below rather than reassignment. The proxy
     * type ties these extensions to this field only.
     */
    val productId: com.google.protobuf.kotlin.DslList<kotlin.String, ProductIdProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getProductIdList()
      )
    /**
     * <pre>
     * Product id
     * </pre>
     *
     * @param value The productId to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addProductId")
    public fun com.google.protobuf.kotlin.DslList<kotlin.String, ProductIdProxy>.add(value: kotlin.String) {
      // Appends at the end; duplicate values are kept.
      _builder.addProductId(value)
    }
    /**
     * <pre>
     * Product id
     * </pre>
     *
     * @param value The productId to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignProductId")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator 
    fun com.google.protobuf.kotlin.DslList<kotlin.String, ProductIdProxy>.plusAssign(value: kotlin.String) {
      add(value)
    }
    /**
     * <pre>
     * Product id
     * </pre>
     *
     * @param values The productId to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllProductId")
    public fun com.google.protobuf.kotlin.DslList<kotlin.String, ProductIdProxy>.addAll(values: kotlin.collections.Iterable<kotlin.String>) {
      // Appends in iteration order after the existing entries; it does not replace them.
      _builder.addAllProductId(values)
    }
    /**
     * <pre>
     * Product id
     * </pre>
     *
     * @param values The productId to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllProductId")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator 
    fun com.google.protobuf.kotlin.DslList<kotlin.String, ProductIdProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.String>) {
      addAll(values)
    }
    /**
     * <pre>
     * Product id
     * </pre>
     *
     * @param index The index to set the value at.
     * @param value The productId to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setProductId")
    public operator fun com.google.protobuf.kotlin.DslList<kotlin.String, ProductIdProxy>.set(index: kotlin.Int, value: kotlin.String) {
      // Replaces an existing element only; the index must already be in range, so use add to grow
      // the list.
      _builder.setProductId(index, value)
    }  
    /**
     * <pre>
     * Product id
     * </pre>
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setProductId")
    public fun com.google.protobuf.kotlin.DslList<kotlin.String, ProductIdProxy>.clear() {
      _builder.clearProductId()
    }
    /**
     * <pre>
     * purchase token
     * </pre>
     */
    public var purchaseToken: kotlin.String
      /**
       * Never null here; an unset field reads as its default.
       */
      @JvmName("getPurchaseToken")
      get() = _builder.getPurchaseToken()
      @JvmName("setPurchaseToken")
      set(value) {
        _builder.setPurchaseToken(value)
      }
    /**
     * <pre>
     * purchase token
     * </pre>
     */
    public fun clearPurchaseToken() {
      _builder.clearPurchaseToken()
    }

    /**
     * <pre>
     * Purchase type
     * </pre>
     */
    public var type: kotlin.String
      @JvmName("getType")
      get() = _builder.getType()
      @JvmName("setType")
      set(value) {
        _builder.setType(value)
      }
    /**
     * <pre>
     * Purchase type
     * </pre>
     */
    public fun clearType() {
      _builder.clearType()
    }
  }
}
/**
 * Edits a builder made from this message, so fields the block leaves alone carry over.
 */
@kotlin.jvm.JvmSynthetic
public inline fun Api.Purchase.copy(block: gatewayapi.PurchaseKt.Dsl.() -> kotlin.Unit): gatewayapi.Api.Purchase =
  gatewayapi.PurchaseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
