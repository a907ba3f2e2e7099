/*
 * Provides a Kotlin builder scope for Api.Subscription messages. Dsl wraps one
 * Api.Subscription.Builder, and every property, clear and has member reads or writes that builder
 * directly, so the builder is the only state they share. A Dsl is made only through _create; the
 * caller's block then mutates the builder, and _build turns the builder's current contents into
 * the message.
 */
package gatewayapi

public object SubscriptionKt {
  /**
   * The private constructor means instances come only from _create, which the inline entry points
   * call with either a fresh builder or one copied from a message.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: Api.Subscription.Builder
  ) {
    public companion object {
      /**
       * These are internal but PublishedApi, so public inline functions can still call them once
       * inlined, and JvmSynthetic hides them from Java callers.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Api.Subscription.Builder): Dsl = Dsl(builder)
    }

    /**
     * Snapshots the builder's current field values; later changes to the builder do not reach the
     * returned message.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Api.Subscription = _builder.build()

    /**
     * <code>string transactionId</code>
     */
    public var transactionId: kotlin.String
      /**
       * An unset string field reads as the empty string, so an empty transactionId looks the same
       * as one never set.
       */
      @JvmName("getTransactionId")
      get() = _builder.getTransactionId()
      @JvmName("setTransactionId")
      set(value) {
        _builder.setTransactionId(value)
      }
    /**
     * <code>string transactionId</code>
     */
    public fun clearTransactionId() {
      _builder.clearTransactionId()
    }

    /**
     * <code>string originalTransactionId</code>
     */
    public var originalTransactionId: kotlin.String
      @JvmName("getOriginalTransactionId")
      get() = _builder.getOriginalTransactionId()
      @JvmName("setOriginalTransactionId")
      set(value) {
        _builder.setOriginalTransactionId(value)
      }
    /**
     * <code>string originalTransactionId</code>
     */
    public fun clearOriginalTransactionId() {
      _builder.clearOriginalTransactionId()
    }

    /**
     * <code>.google.protobuf.Timestamp expiryDate</code>
     */
    public var expiryDate: com.google.protobuf.Timestamp
      /**
       * When the field is unset, this returns a default Timestamp with zero seconds and nanos; use
       * hasExpiryDate or expiryDateOrNull to detect absence.
       */
      @JvmName("getExpiryDate")
      get() = _builder.getExpiryDate()
      @JvmName("setExpiryDate")
      set(value) {
        _builder.setExpiryDate(value)
      }
    /**
     * <code>.google.protobuf.Timestamp expiryDate</code>
     */
    public fun clearExpiryDate() {
      _builder.clearExpiryDate()
    }
    /**
     * <code>.google.protobuf.Timestamp expiryDate</code>
     * @return Whether the expiryDate field is set.
     */
    public fun hasExpiryDate(): kotlin.Boolean {
      return _builder.hasExpiryDate()
    }
    /**
     * Delegates to the top-level extension on SubscriptionOrBuilder, which the builder satisfies,
     * so it yields null rather than a default Timestamp when expiryDate is unset.
     */
    public val SubscriptionKt.Dsl.expiryDateOrNull: com.google.protobuf.Timestamp?
      get() = _builder.expiryDateOrNull

    /**
     * `string productId`
     */
    public var productId: kotlin.String
      @JvmName("getProductId")
      get() = _builder.getProductId()
      @JvmName("setProductId")
      set(value) {
        _builder.setProductId(value)
      }
    /**
     * `string productId`
     */
    public fun clearProductId() {
      _builder.clearProductId()
    }

    /**
     * `quantity`
     */
    public var quantity: kotlin.Int
      /**
       * An unset quantity reads as 0, and clearQuantity also returns it to 0.
       */
      @JvmName("getQuantity")
      get() = _builder.getQuantity()
      @JvmName("setQuantity")
      set(value) {
        _builder.setQuantity(value)
      }
    /**
     * `quantity`
     */
    public fun clearQuantity() {
      _builder.clearQuantity()
    }

    /**
     * `bool introOfferPeriod`
     */
    public var introOfferPeriod: kotlin.Boolean
      @JvmName("getIntroOfferPeriod")
      get() = _builder.getIntroOfferPeriod()
      @JvmName("setIntroOfferPeriod")
      set(value) {
        _builder.setIntroOfferPeriod(value)
      }
    /**
     * `bool introOfferPeriod`
     */
    public fun clearIntroOfferPeriod() {
      _builder.clearIntroOfferPeriod()
    }

    /**
     * `bool trialPeriod`
     */
    public var trialPeriod: kotlin.Boolean
      @JvmName("getTrialPeriod")
      get() = _builder.getTrialPeriod()
      @JvmName("setTrialPeriod")
      set(value) {
        _builder.setTrialPeriod(value)
      }
    /**
     * `bool trialPeriod`
     */
    public fun clearTrialPeriod() {
      _builder.clearTrialPeriod()
    }

    /**
     * `string renewalInfo`
     */
    public var renewalInfo: kotlin.String
      @JvmName("getRenewalInfo")
      get() = _builder.getRenewalInfo()
      @JvmName("setRenewalInfo")
      set(value) {
        _builder.setRenewalInfo(value)
      }
    /**
     * `string renewalInfo`
     */
    public fun clearRenewalInfo() {
      _builder.clearRenewalInfo()
    }

    /**
     * `string purchaseToken`
     */
    public var purchaseToken: kotlin.String
      @JvmName("getPurchaseToken")
      get() = _builder.getPurchaseToken()
      @JvmName("setPurchaseToken")
      set(value) {
        _builder.setPurchaseToken(value)
      }
    /**
     * `string purchaseToken`
     */
    public fun clearPurchaseToken() {
      _builder.clearPurchaseToken()
    }
  }
}
