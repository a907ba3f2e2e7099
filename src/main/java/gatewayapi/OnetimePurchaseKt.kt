/*
 * Wraps a gatewayapi.Api.OnetimePurchase builder so a Kotlin block can read and set its
 * transaction id, purchase date, product id, quantity and purchase token as properties. Each
 * getter, setter and clear call forwards to the wrapped builder, and the Dsl keeps no state of its
 * own. The onetimePurchase and copy functions call _create, run the block, then call _build.
 */
package gatewayapi

/**
 * Protobuf type `gatewayapi.OnetimePurchase`
 */
public object OnetimePurchaseKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: gatewayapi.Api.OnetimePurchase.Builder
  ) {
    /**
     * _create and _build are PublishedApi internal so the public inline builder functions can call
     * them once inlined, and JvmSynthetic keeps them out of Java's view.
     */
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: gatewayapi.Api.OnetimePurchase.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): gatewayapi.Api.OnetimePurchase = _builder.build()

    public var transactionId: kotlin.String
      @JvmName("getTransactionId")
      get() = _builder.getTransactionId()
      @JvmName("setTransactionId")
      set(value) {
        _builder.setTransactionId(value)
      }
    public fun clearTransactionId() {
      _builder.clearTransactionId()
    }

    public var purchaseDate: com.google.protobuf.Timestamp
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
    /**
     * Returns null when no purchase date is set, whereas the purchaseDate getter returns a default
     * Timestamp in that case; hasPurchaseDate makes the same test as a Boolean.
     */
    public val Dsl.purchaseDateOrNull: com.google.protobuf.Timestamp?
      get() = this._builder.purchaseDateOrNull

    public var productId: kotlin.String
      @JvmName("getProductId")
      get() = _builder.getProductId()
      @JvmName("setProductId")
      set(value) {
        _builder.setProductId(value)
      }
    public fun clearProductId() {
      _builder.clearProductId()
    }

    public var quantity: kotlin.Int
      @JvmName("getQuantity")
      get() = _builder.getQuantity()
      @JvmName("setQuantity")
      set(value) {
        _builder.setQuantity(value)
      }
    public fun clearQuantity() {
      _builder.clearQuantity()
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
  }
}
