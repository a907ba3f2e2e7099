package gatewayapi

/**
 * ```
 **
 *Offerings represent a collection of packages which are used for a particular screen.
 * ```
 *
 * Protobuf type `gatewayapi.Offering`
 */
public object OfferingKt {
  /**
   * Wraps one Offering builder. Every property and list call below reads or writes that builder
   * directly, and nothing is stored in the Dsl itself.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: gatewayapi.Api.Offering.Builder
  ) {
    public companion object {
      /**
       * Internal but published, so the public inline offering and copy functions can reach the
       * private constructor from call sites outside this module.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: gatewayapi.Api.Offering.Builder): Dsl = Dsl(builder)
    }

    /**
     * Returns an immutable Offering. Later edits to the builder do not reach the returned message.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): gatewayapi.Api.Offering = _builder.build()

    /**
     * ```
     **
     *internal identifier
     * ```
     */
    public var id: kotlin.String
      @JvmName("getId")
      get() = _builder.getId()
      @JvmName("setId")
      set(value) {
        _builder.setId(value)
      }
    /**
     * ```
     **
     *internal identifier
     * ```
     */
    public fun clearId() {
      _builder.clearId()
    }

    /**
     * ```
     **
     *Offering description
     * ```
     */
    public var description: kotlin.String
      @JvmName("getDescription")
      get() = _builder.getDescription()
      @JvmName("setDescription")
      set(value) {
        _builder.setDescription(value)
      }
    /**
     * ```
     **
     *Offering description
     * ```
     */
    public fun clearDescription() {
      _builder.clearDescription()
    }

    /**
     * ```
     **
     *A list of packages which can be purchased
     * ```
     */
    public val packages: com.google.protobuf.kotlin.DslList<gatewayapi.Api.Package, PackagesProxy>
      /**
       * Read-only view of the packages. Changes go through the add, addAll, set and clear
       * extensions below, which ignore the list receiver and act on the builder.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getPackagesList()
      )
    /**
     * ```
     **
     *A list of packages which can be purchased
     * ```
     *
     * @param value The packages to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addPackages")
    public fun com.google.protobuf.kotlin.DslList<gatewayapi.Api.Package, PackagesProxy>.add(value: gatewayapi.Api.Package) {
      // Appends at the end, so packages keep the order in which they were added.
      _builder.addPackages(value)
    }
    /**
     * ```
     **
     *A list of packages which can be purchased
     * ```
     *
     * @param value The packages to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignPackages")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<gatewayapi.Api.Package, PackagesProxy>.plusAssign(value: gatewayapi.Api.Package) {
      add(value)
    }
    /**
     * ```
     **
     *A list of packages which can be purchased
     * ```
     *
     * @param values The packages to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllPackages")
    public fun com.google.protobuf.kotlin.DslList<gatewayapi.Api.Package, PackagesProxy>.addAll(values: kotlin.collections.Iterable<gatewayapi.Api.Package>) {
      _builder.addAllPackages(values)
    }
    /**
     * ```
     **
     *A list of packages which can be purchased
     * ```
     *
     * @param values The packages to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllPackages")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<gatewayapi.Api.Package, PackagesProxy>.plusAssign(values: kotlin.collections.Iterable<gatewayapi.Api.Package>) {
      addAll(values)
    }
    /**
     * ```
     **
     *A list of packages which can be purchased
     * ```
     *
     * @param index The index to set the value at.
     * @param value The packages to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setPackages")
    public operator fun com.google.protobuf.kotlin.DslList<gatewayapi.Api.Package, PackagesProxy>.set(index: kotlin.Int, value: gatewayapi.Api.Package) {
      // Replaces the package at an existing index. An index outside the current list size throws
      // instead of growing the list.
      _builder.setPackages(index, value)
    }/**
     * ```
     **
     *A list of packages which can be purchased
     * ```
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearPackages")
    public fun com.google.protobuf.kotlin.DslList<gatewayapi.Api.Package, PackagesProxy>.clear() {
      _builder.clearPackages()
    }

    /**
     * Never instantiated. It only tags this field's DslList type, so the extensions above apply to
     * packages and not to another list of Package.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class PackagesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
  }
}
