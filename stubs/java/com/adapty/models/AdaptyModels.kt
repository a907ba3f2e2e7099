// Stand-in for the Adapty SDK's models (see com.adapty.Adapty): configuration, paywalls, products,
// profiles and purchase results, with the members the app reads.
package com.adapty.models

import java.math.BigDecimal

/**
 * Each model only holds the values given to its constructor, and each builder copies its settings
 * into the built object without checking them.
 */
data class AdaptyConfig internal constructor(
    val apiKey: String,
    val observerMode: Boolean,
    val customerUserId: String?,
    val ipAddressCollectionDisabled: Boolean,
    val adIdCollectionDisabled: Boolean,
    val serverCluster: ServerCluster,
) {
    enum class ServerCluster { DEFAULT, CN }

    class Builder(private val apiKey: String) {
        private var observerMode = false
        private var customerUserId: String? = null
        private var ipAddressCollectionDisabled = false
        private var adIdCollectionDisabled = false
        private var serverCluster = ServerCluster.DEFAULT

        fun withObserverMode(observerMode: Boolean) = apply { this.observerMode = observerMode }
        fun withCustomerUserId(customerUserId: String?) = apply { this.customerUserId = customerUserId }
        fun withIpAddressCollectionDisabled(disabled: Boolean) = apply { ipAddressCollectionDisabled = disabled }
        fun withAdIdCollectionDisabled(disabled: Boolean) = apply { adIdCollectionDisabled = disabled }
        fun withServerCluster(serverCluster: ServerCluster) = apply { this.serverCluster = serverCluster }
        fun build() = AdaptyConfig(apiKey, observerMode, customerUserId, ipAddressCollectionDisabled, adIdCollectionDisabled, serverCluster)
    }
}

sealed class AdaptyPlacementFetchPolicy {
    class ReturnCacheDataIfNotExpiredElseLoad(val maxAgeMillis: Long) : AdaptyPlacementFetchPolicy()
}

class AdaptyPaywall internal constructor(
    val placementId: String,
    val remoteConfig: RemoteConfig?,
    internal val products: List<AdaptyPaywallProduct>,
    private val viewConfiguration: Boolean,
) {
    class RemoteConfig internal constructor(val jsonString: String)

    fun hasViewConfiguration() = viewConfiguration
}

class AdaptyPaywallProduct internal constructor(
    val vendorProductId: String,
    val price: Price,
    val subscriptionDetails: SubscriptionDetails?,
) {
    class Price internal constructor(val amount: BigDecimal, val currencyCode: String, val localizedString: String)

    class SubscriptionDetails internal constructor(
        val offerId: String?,
        val localizedSubscriptionPeriod: String,
        val subscriptionPeriod: SubscriptionPeriod?,
    )

    class SubscriptionPeriod internal constructor(val unit: PeriodUnit, val numberOfUnits: Int)

    enum class PeriodUnit { DAY, WEEK, MONTH, YEAR }
}

/** An unpaid profile has no access levels and no purchases; tests build paid ones. */
class AdaptyProfile(
    val accessLevels: Map<String, AccessLevel>,
    val subscriptions: Map<String, Subscription>,
    val nonSubscriptions: Map<String, List<NonSubscription>>,
) {
    class AccessLevel(val isActive: Boolean, val willRenew: Boolean, val activeIntroductoryOfferType: String?)

    class Subscription(
        val vendorProductId: String,
        val vendorTransactionId: String?,
        val vendorOriginalTransactionId: String?,
        val startsAt: String?,
        val expiresAt: String?,
    )

    class NonSubscription(val purchaseId: String, val vendorProductId: String)
}

class AdaptyProfileParameters private constructor(val customAttributes: Map<String, String>) {
    class Builder {
        private val customAttributes = mutableMapOf<String, String>()

        fun withCustomAttribute(key: String, value: String) = apply { customAttributes[key] = value }
        fun build() = AdaptyProfileParameters(customAttributes.toMap())
    }
}

/**
 * Only Success and UserCanceled exist in this stub, while the Adapty SDK also has a Pending
 * result, so a when over these cases can compile here without handling it.
 */
sealed class AdaptyPurchaseResult {
    class Success internal constructor(val profile: AdaptyProfile) : AdaptyPurchaseResult()

    object UserCanceled : AdaptyPurchaseResult()
}

class AdaptyPurchasedInfo internal constructor()

class AdaptySubscriptionUpdateParameters internal constructor()
