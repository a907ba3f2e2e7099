/*
 * Builds Auth messages by running a DSL block on a builder, fresh or copied from an existing
 * message.
 */
@file:kotlin.jvm.JvmName("AuthKtKt")
package auth

@kotlin.jvm.JvmName("_initializeauth")
inline fun auth(block: auth.AuthKt.Dsl.() -> kotlin.Unit): auth.AuthOuterClass.Auth =
  auth.AuthKt.Dsl._create(auth.AuthOuterClass.Auth.newBuilder()).apply { block() }._build()

inline fun auth.AuthOuterClass.Auth.copy(block: auth.AuthKt.Dsl.() -> kotlin.Unit): auth.AuthOuterClass.Auth =
  auth.AuthKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Yields null when timestamp is unset, instead of protobuf's default instance.
 */
val auth.AuthOuterClass.AuthOrBuilder.timestampOrNull: com.google.protobuf.Timestamp?
  get() = if (hasTimestamp()) getTimestamp() else null
