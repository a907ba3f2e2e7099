package gatewayapi

/**
 * Backquoted because package is a keyword; the hyphenated JVM name hides it from Java.
 */
@kotlin.jvm.JvmName("-initializepackage_")
public inline fun `package`(block: gatewayapi.PackageKt.Dsl.() -> kotlin.Unit): gatewayapi.Api.Package =
  gatewayapi.PackageKt.Dsl._create(gatewayapi.Api.Package.newBuilder()).apply { block() }._build()
public object PackageKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: gatewayapi.Api.Package.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: gatewayapi.Api.Package.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): gatewayapi.Api.Package = _builder.build()
  }
}
/**
 * Starts from this message's fields; the receiver itself is left unchanged.
 */
@kotlin.jvm.JvmSynthetic
public inline fun Api.Package.copy(block: gatewayapi.PackageKt.Dsl.() -> kotlin.Unit): gatewayapi.Api.Package =
  gatewayapi.PackageKt.Dsl._create(this.toBuilder()).apply { block() }._build()
