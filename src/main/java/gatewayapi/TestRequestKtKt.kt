/*
 * testRequest builds from an empty builder and copy from this message's fields, each running the
 * block before building; authOrNull is null unless auth is set.
 */
@file:JvmName("TestRequestKtKt")

package gatewayapi

@kotlin.jvm.JvmName("-initializetestRequest")
public inline fun testRequest(block: TestRequestKt.Dsl.() -> Unit): Api.TestRequest =
  TestRequestKt.Dsl._create(Api.TestRequest.newBuilder()).apply { block() }._build()

public inline fun Api.TestRequest.copy(block: TestRequestKt.Dsl.() -> Unit): Api.TestRequest =
  TestRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()

public val Api.TestRequestOrBuilder.authOrNull: auth.AuthOuterClass.Auth?
    get() = if (hasAuth()) getAuth() else null
