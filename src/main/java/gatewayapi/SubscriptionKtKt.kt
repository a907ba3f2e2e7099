/*
 * subscription starts from an empty builder and copy from this message's fields; both run the
 * block, then build. expiryDateOrNull maps an unset expiryDate to null.
 */
@file:JvmName("SubscriptionKtKt")

package gatewayapi

@kotlin.jvm.JvmName("-initializesubscription")
public inline fun subscription(block: SubscriptionKt.Dsl.() -> Unit): Api.Subscription =
  SubscriptionKt.Dsl._create(Api.Subscription.newBuilder()).apply { block() }._build()

public inline fun Api.Subscription.copy(block: SubscriptionKt.Dsl.() -> Unit): Api.Subscription =
  SubscriptionKt.Dsl._create(this.toBuilder()).apply { block() }._build()

public val Api.SubscriptionOrBuilder.expiryDateOrNull: com.google.protobuf.Timestamp?
    get() = if (hasExpiryDate()) getExpiryDate() else null
