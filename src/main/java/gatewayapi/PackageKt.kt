/*
 * Lets Kotlin code build gatewayapi.Api.Package messages, setting id, description, product id and
 * purchase type as properties on PackageKt.Dsl. The `package` function starts from an empty
 * builder, and copy starts from the receiver's toBuilder(); both wrap the builder with _create,
 * run the block and finish with _build. Every Dsl property and clear call forwards to the one
 * wrapped builder.
 */
package gatewayapi

/**
 * Package is a Kotlin keyword, so the function name needs backticks; its JVM name begins with a
 * dash, which Java source cannot write as an identifier.
 */
@kotlin.jvm.JvmName("-initializepackage_")
public inline fun `package`(block: gatewayapi.PackageKt.Dsl.() -> kotlin.Unit): gatewayapi.Api.Package =
  gatewayapi.PackageKt.Dsl._create(gatewayapi.Api.Package.newBuilder()).apply { block() }._build()

/**
 * ```
 **
 *Packages represent a collection of products that can be purchased.
 * ```
 *
 * Protobuf type `gatewayapi.Package`
 */
public object PackageKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: gatewayapi.Api.Package.Builder
  ) {
    /**
     * The private constructor leaves _create as the only way in, and _create is PublishedApi
     * internal so the public inline `package` and copy functions can reach it.
     */
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: gatewayapi.Api.Package.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): gatewayapi.Api.Package = _builder.build()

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
     *ex: twelve_month_sub_with_trial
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
     *ex: twelve_month_sub_with_trial
     * ```
     */
    public fun clearDescription() {
      _builder.clearDescription()
    }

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

    /**
     * ```
     **
     *ex: subscription
     * ```
     */
    public var purchaseType: kotlin.String
      @JvmName("getPurchaseType")
      get() = _builder.getPurchaseType()
      @JvmName("setPurchaseType")
      set(value) {
        _builder.setPurchaseType(value)
      }
    /**
     * ```
     **
     *ex: subscription
     * ```
     */
    public fun clearPurchaseType() {
      _builder.clearPurchaseType()
    }
  }
}
/**
 * Api resolves to gatewayapi.Api because this file is in package gatewayapi; the receiver itself
 * is left unchanged.
 */
@kotlin.jvm.JvmSynthetic
public inline fun Api.Package.copy(block: gatewayapi.PackageKt.Dsl.() -> kotlin.Unit): gatewayapi.Api.Package =
  gatewayapi.PackageKt.Dsl._create(this.toBuilder()).apply { block() }._build()
