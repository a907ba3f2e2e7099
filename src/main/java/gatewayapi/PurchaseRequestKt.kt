@file:OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)

package gatewayapi

import auth.AuthOuterClass

/**
 * Fields the block never sets stay unset, so hasAuth and hasPurchaseDate report false.
 */
@kotlin.jvm.JvmName("-initializepurchaseRequest")
public inline fun purchaseRequest(block: gatewayapi.PurchaseRequestKt.Dsl.() -> kotlin.Unit): gatewayapi.Api.PurchaseRequest =
  gatewayapi.PurchaseRequestKt.Dsl._create(gatewayapi.Api.PurchaseRequest.newBuilder()).apply { block() }._build()
public object PurchaseRequestKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: gatewayapi.Api.PurchaseRequest.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: gatewayapi.Api.PurchaseRequest.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): gatewayapi.Api.PurchaseRequest = _builder.build()

    public var auth: auth.AuthOuterClass.Auth
      /**
       * Reads the default instance, never null, when auth is unset; use hasAuth or authOrNull to
       * tell the cases apart.
       */
      @JvmName("getAuth")
      get() = _builder.getAuth()
      @JvmName("setAuth")
      set(value) {
        // Marks auth as set, so hasAuth returns true afterward.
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
     * Declared with a Dsl receiver so it is visible inside the block; it delegates to the
     * builder-level authOrNull below.
     */
    public val gatewayapi.PurchaseRequestKt.Dsl.authOrNull: auth.AuthOuterClass.Auth?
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

    public var purchaseToken: kotlin.String
      @JvmName("getPurchaseToken")
      get() = _builder.getPurchaseToken()
      @JvmName("setPurchaseToken")
      set(value) {
        _builder.setPurchaseToken(value)
      }
    public fun clearPurchaseToken() {
      _builder.clearPurchaseToken()
    }

    public var purchaseDate: com.google.protobuf.Timestamp
      /**
       * Like auth, an unset date reads as a default Timestamp rather than null.
       */
      @JvmName("getPurchaseDate")
      get() = _builder.getPurchaseDate()
      @JvmName("setPurchaseDate")
      set(value) {
        _builder.setPurchaseDate(value)
      }
    public fun clearPurchaseDate() {
      _builder.clearPurchaseDate()
    }
    /**
     * @return Whether the purchaseDate field is set.
     */
    public fun hasPurchaseDate(): kotlin.Boolean {
      return _builder.hasPurchaseDate()
    }
    public val gatewayapi.PurchaseRequestKt.Dsl.purchaseDateOrNull: com.google.protobuf.Timestamp?
      get() = _builder.purchaseDateOrNull

    /**
     * <pre>
     * list of their products
     * </pre>
     */
    public
    /**
     * A val, so productIds += list resolves to the plusAssign overloads. ProductIdsProxy keeps
     * these extensions from applying to other string lists.
     */
    val productIds: com.google.protobuf.kotlin.DslList<kotlin.String, ProductIdsProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getProductIdsList()
      )
    /**
     * <pre>
     * list of their products
     * </pre>
     *
     * @param value The productIds to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addProductIds")
    public fun com.google.protobuf.kotlin.DslList<kotlin.String, ProductIdsProxy>.add(value: kotlin.String) {
      _builder.addProductIds(value)
    }
    /**
     * <pre>
     * list of their products
     * </pre>
     *
     * @param value The productIds to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignProductIds")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator 
    fun com.google.protobuf.kotlin.DslList<kotlin.String, ProductIdsProxy>.plusAssign(value: kotlin.String) {
      add(value)
    }
    /**
     * <pre>
     * list of their products
     * </pre>
     *
     * @param values The productIds to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllProductIds")
    public fun com.google.protobuf.kotlin.DslList<kotlin.String, ProductIdsProxy>.addAll(values: kotlin.collections.Iterable<kotlin.String>) {
      _builder.addAllProductIds(values)
    }
    /**
     * <pre>
     * list of their products
     * </pre>
     *
     * @param values The productIds to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllProductIds")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator 
    fun com.google.protobuf.kotlin.DslList<kotlin.String, ProductIdsProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.String>) {
      addAll(values)
    }
    /**
     * <pre>
     * list of their products
     * </pre>
     *
     * @param index The index to set the value at.
     * @param value The productIds to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setProductIds")
    public operator fun com.google.protobuf.kotlin.DslList<kotlin.String, ProductIdsProxy>.set(index: kotlin.Int, value: kotlin.String) {
      // The index must already exist; set never appends.
      _builder.setProductIds(index, value)
    }  
    /**
     * <pre>
     * list of their products
     * </pre>
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setProductIds")
    public fun com.google.protobuf.kotlin.DslList<kotlin.String, ProductIdsProxy>.clear() {
      _builder.clearProductIds()
    }
    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class ProductIdsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
  }
}
/**
 * Starts from this request's values; nested messages such as auth stay as they were unless the
 * block reassigns them.
 */
@kotlin.jvm.JvmSynthetic
public inline fun Api.PurchaseRequest.copy(block: gatewayapi.PurchaseRequestKt.Dsl.() -> kotlin.Unit): gatewayapi.Api.PurchaseRequest =
  gatewayapi.PurchaseRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * getAuth never returns null, so hasAuth is checked first to report an absent field as null.
 */
public val Api.PurchaseRequestOrBuilder.authOrNull: AuthOuterClass.Auth?
  get() = if (hasAuth()) getAuth() else null

/**
 * Same pattern for purchaseDate: null only when the field was never set or was cleared.
 */
public val Api.PurchaseRequestOrBuilder.purchaseDateOrNull: com.google.protobuf.Timestamp?
  get() = if (hasPurchaseDate()) getPurchaseDate() else null
