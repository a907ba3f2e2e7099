package gatewayapi

/**
 * ```
 **
 *A list of offerings from the backend to the client.
 *```
 *
 * Protobuf type `gatewayapi.OfferingsResponse`
 */
public object OfferingsResponseKt {
  /**
   * Wraps one OfferingsResponse builder. The data list and its extensions below read or write that
   * builder directly.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: gatewayapi.Api.OfferingsResponse.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: gatewayapi.Api.OfferingsResponse.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): gatewayapi.Api.OfferingsResponse = _builder.build()

    /**
     * ```
     **
     *The list of offerings
     * ```
     */
    public val data: com.google.protobuf.kotlin.DslList<gatewayapi.Api.Offering, DataProxy>
      /**
       * Read-only view of the offerings. Edits go through add, addAll, set and clear below, which
       * act on the builder rather than on the list receiver.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getDataList()
      )
    /**
     * ```
     **
     *The list of offerings
     * ```
     *
     * @param value The data to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addData")
    public fun com.google.protobuf.kotlin.DslList<gatewayapi.Api.Offering, DataProxy>.add(value: gatewayapi.Api.Offering) {
      // Appends to the end, so offerings keep the order in which they were added.
      _builder.addData(value)
    }
    /**
     * ```
     **
     *The list of offerings
     * ```
     *
     * @param value The data to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignData")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<gatewayapi.Api.Offering, DataProxy>.plusAssign(value: gatewayapi.Api.Offering) {
      add(value)
    }
    /**
     * ```
     **
     *The list of offerings
     * ```
     *
     * @param values The data to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllData")
    public fun com.google.protobuf.kotlin.DslList<gatewayapi.Api.Offering, DataProxy>.addAll(values: kotlin.collections.Iterable<gatewayapi.Api.Offering>) {
      // Adds every element of the iterable, in iteration order, after the existing offerings.
      _builder.addAllData(values)
    }
    /**
     * ```
     **
     *The list of offerings
     * ```
     *
     * @param values The data to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllData")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<gatewayapi.Api.Offering, DataProxy>.plusAssign(values: kotlin.collections.Iterable<gatewayapi.Api.Offering>) {
      addAll(values)
    }
    /**
     * ```
     **
     *The list of offerings
     * ```
     *
     * @param index The index to set the value at.
     * @param value The data to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setData")
    public operator fun com.google.protobuf.kotlin.DslList<gatewayapi.Api.Offering, DataProxy>.set(index: kotlin.Int, value: gatewayapi.Api.Offering) {
      // Only overwrites an existing position. An index past the end throws instead of appending.
      _builder.setData(index, value)
    }/**
     * ```
     **
     *The list of offerings
     * ```
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearData")
    public fun com.google.protobuf.kotlin.DslList<gatewayapi.Api.Offering, DataProxy>.clear() {
      _builder.clearData()
    }

    /**
     * A type tag that ties the extensions above to this data list. Its private constructor means
     * it is never created.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class DataProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
  }
}
