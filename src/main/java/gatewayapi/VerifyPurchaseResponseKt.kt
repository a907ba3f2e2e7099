@file:OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)

package gatewayapi

@com.google.protobuf.kotlin.ProtoDslMarker
public object VerifyPurchaseResponseKt {
  /**
   * Wraps the given builder without copying it; every setter and list call below writes straight
   * into it, and _build returns a message from the builder's current state.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  public class Dsl private constructor(
    private val _builder: gatewayapi.Api.VerifyPurchaseResponse.Builder
  ) {
    public companion object {
      /**
       * Reachable from the public inline builders, which are inlined into callers; hidden from
       * Java.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: gatewayapi.Api.VerifyPurchaseResponse.Builder): VerifyPurchaseResponseKt.Dsl = VerifyPurchaseResponseKt.Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): gatewayapi.Api.VerifyPurchaseResponse = _builder.build()

    /**
     * <code>string environment</code>
     */
    public var environment: kotlin.String
      @JvmName("getEnvironment")
      get() = _builder.getEnvironment()
      @JvmName("setEnvironment")
      set(value) {
        _builder.setEnvironment(value)
      }
    /**
     * <code>string environment</code>
     */
    public fun clearEnvironment() {
      // Resets environment to the field's default value.
      _builder.clearEnvironment()
    }

    /**
     * <code>repeated Subscription subscriptions</code>
     */
     public val subscriptions: com.google.protobuf.kotlin.DslList<gatewayapi.Api.Subscription, SubscriptionsProxy>
      /**
       * Each read wraps the builder's current list; changes go through the extensions below, not
       * through this list object.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getSubscriptionsList()
      )
    /**
     * <code>repeated Subscription subscriptions</code>
     * @param value The subscriptions to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addSubscriptions")
    public fun com.google.protobuf.kotlin.DslList<gatewayapi.Api.Subscription, SubscriptionsProxy>.add(value: gatewayapi.Api.Subscription) {
      // Both add overloads erase to the same JVM signature, so the JvmName above keeps the
      // subscriptions and onetimes versions apart.
      _builder.addSubscriptions(value)
    }
    /**
     * <code>repeated Subscription subscriptions</code>
     * @param value The subscriptions to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignSubscriptions")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<gatewayapi.Api.Subscription, SubscriptionsProxy>.plusAssign(value: gatewayapi.Api.Subscription) {
      // Lets `subscriptions += item` append one entry, same as add.
      add(value)
    }
    /**
     * <code>repeated Subscription subscriptions</code>
     * @param values The subscriptions to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllSubscriptions")
    public fun com.google.protobuf.kotlin.DslList<gatewayapi.Api.Subscription, SubscriptionsProxy>.addAll(values: kotlin.collections.Iterable<gatewayapi.Api.Subscription>) {
      _builder.addAllSubscriptions(values)
    }
    /**
     * <code>repeated Subscription subscriptions</code>
     * @param values The subscriptions to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllSubscriptions")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<gatewayapi.Api.Subscription, SubscriptionsProxy>.plusAssign(values: kotlin.collections.Iterable<gatewayapi.Api.Subscription>) {
      // An Iterable right-hand side appends all items in iteration order.
      addAll(values)
    }
    /**
     * <code>repeated Subscription subscriptions</code>
     * @param index The index to set the value at.
     * @param value The subscriptions to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setSubscriptions")
    public operator fun com.google.protobuf.kotlin.DslList<gatewayapi.Api.Subscription, SubscriptionsProxy>.set(index: kotlin.Int, value: gatewayapi.Api.Subscription) {
      // Replaces the entry at an existing index and never grows the list, so index must be below
      // the current size.
      _builder.setSubscriptions(index, value)
    }    /**
     * <code>repeated Subscription subscriptions</code>
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearSubscriptions")
    public fun com.google.protobuf.kotlin.DslList<gatewayapi.Api.Subscription, SubscriptionsProxy>.clear() {
      // Removes every subscription; onetimes are untouched.
      _builder.clearSubscriptions()
    }

    /**
     * <code>repeated OnetimePurchase onetimes</code>
     */
     public val onetimes: com.google.protobuf.kotlin.DslList<gatewayapi.Api.OnetimePurchase, OnetimesProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getOnetimesList()
      )
    /**
     * <code>repeated OnetimePurchase onetimes</code>
     * @param value The onetimes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addOnetimes")
    public fun com.google.protobuf.kotlin.DslList<gatewayapi.Api.OnetimePurchase, OnetimesProxy>.add(value: gatewayapi.Api.OnetimePurchase) {
      _builder.addOnetimes(value)
    }
    /**
     * <code>repeated OnetimePurchase onetimes</code>
     * @param value The onetimes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignOnetimes")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<gatewayapi.Api.OnetimePurchase, OnetimesProxy>.plusAssign(value: gatewayapi.Api.OnetimePurchase) {
      add(value)
    }
    /**
     * <code>repeated OnetimePurchase onetimes</code>
     * @param values The onetimes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllOnetimes")
    public fun com.google.protobuf.kotlin.DslList<gatewayapi.Api.OnetimePurchase, OnetimesProxy>.addAll(values: kotlin.collections.Iterable<gatewayapi.Api.OnetimePurchase>) {
      _builder.addAllOnetimes(values)
    }
    /**
     * <code>repeated OnetimePurchase onetimes</code>
     * @param values The onetimes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllOnetimes")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<gatewayapi.Api.OnetimePurchase, OnetimesProxy>.plusAssign(values: kotlin.collections.Iterable<gatewayapi.Api.OnetimePurchase>) {
      addAll(values)
    }
    /**
     * <code>repeated OnetimePurchase onetimes</code>
     * @param index The index to set the value at.
     * @param value The onetimes to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setOnetimes")
    public operator fun com.google.protobuf.kotlin.DslList<gatewayapi.Api.OnetimePurchase, OnetimesProxy>.set(index: kotlin.Int, value: gatewayapi.Api.OnetimePurchase) {
      // Replaces only; index must already exist.
      _builder.setOnetimes(index, value)
    }    /**
     * <code>repeated OnetimePurchase onetimes</code>
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearOnetimes")
    public fun com.google.protobuf.kotlin.DslList<gatewayapi.Api.OnetimePurchase, OnetimesProxy>.clear() {
      _builder.clearOnetimes()
    }


    /**
     * Never instantiated; this type only tags the DslList so the add, set and clear extensions
     * bind to subscriptions rather than onetimes.
     */
    public class SubscriptionsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()

    /**
     * Same tag role for onetimes.
     */
    public class OnetimesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
  }
}
