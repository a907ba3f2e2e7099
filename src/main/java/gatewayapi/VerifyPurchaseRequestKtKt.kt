/*
 * verifyPurchaseRequest starts from a new builder and copy from this message's fields, leaving the
 * original unchanged; both run the block, then build. authOrNull gives null for an unset auth
 * rather than a default instance.
 */
@file:JvmName("VerifyPurchaseRequestKtKt")

package gatewayapi

@kotlin.jvm.JvmName("-initializeverifyPurchaseRequest")
public inline fun verifyPurchaseRequest(block: VerifyPurchaseRequestKt.Dsl.() -> Unit): Api.VerifyPurchaseRequest =
  VerifyPurchaseRequestKt.Dsl._create(Api.VerifyPurchaseRequest.newBuilder()).apply { block() }._build()

public inline fun Api.VerifyPurchaseRequest.copy(block: VerifyPurchaseRequestKt.Dsl.() -> Unit): Api.VerifyPurchaseRequest =
  VerifyPurchaseRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()

public val Api.VerifyPurchaseRequestOrBuilder.authOrNull: auth.AuthOuterClass.Auth?
    get() = if (hasAuth()) getAuth() else null
