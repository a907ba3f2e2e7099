// Stand-in for the Adapty SDK (io.adapty:android-sdk, not served on Maven Central): a billing service
// with no store behind it. Each placement's paywall (its products, remote config and whether it has a
// view configuration) comes from stubs/resources/adapty/placements.json, or from the class-path file
// that the system property adapty.placements names. The profile is unpaid (no
// access level, no purchase); only a test may set another, through [Adapty.profile]. The calls that
// send data to Adapty are kept in [Adapty.received] and answer with no error.
package com.adapty

import android.content.Context
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyConfig
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPlacementFetchPolicy
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyProfileParameters
import com.adapty.utils.AdaptyLogLevel
import com.adapty.utils.AdaptyResult
import com.adapty.utils.TimeInterval
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Collections
import java.util.Currency
import java.util.Locale

object Adapty {
    /** What the app sent, e.g. "identify <uid>", in order, so a run can show it. */
    val received: MutableList<String> = Collections.synchronizedList(mutableListOf())

    @Volatile
    private var profileListener: ((AdaptyProfile) -> Unit)? = null

    @Volatile
    var logLevel = AdaptyLogLevel.ERROR
        private set

    /** The user's profile; setting it tells the profile listener, as a profile update from the server would. */
    @Volatile
    var profile = AdaptyProfile(emptyMap(), emptyMap(), emptyMap())
        set(value) {
            field = value
            profileListener?.invoke(value)
        }

    private val placements: Map<String, AdaptyPaywall> by lazy {
        val root = javaClass.classLoader!!.getResourceAsStream(System.getProperty("adapty.placements", "adapty/placements.json"))!!.reader().use { JsonParser.parseReader(it).asJsonObject }
        val products = root.getAsJsonObject("products").entrySet().associate { (id, fields) -> id to product(id, fields.asJsonObject) }
        root.getAsJsonObject("placements").entrySet().associate { (id, element) ->
            val placement = element.asJsonObject
            id to AdaptyPaywall(
                id,
                placement.get("remoteConfig")?.let { AdaptyPaywall.RemoteConfig(it.toString()) },
                placement.getAsJsonArray("products")?.map { products.getValue(it.asString) }.orEmpty(),
                placement.get("viewConfiguration")?.asBoolean == true,
            )
        }
    }

    fun activate(context: Context, config: AdaptyConfig) {
        received += "activate $config"
    }

    fun setLogLevel(level: AdaptyLogLevel) {
        logLevel = level
    }

    /** The listener hears the current profile at once, as after the SDK's first profile fetch, then every update. */
    fun setOnProfileUpdatedListener(listener: ((AdaptyProfile) -> Unit)?) {
        profileListener = listener
        listener?.invoke(profile)
    }

    fun getPaywall(
        placementId: String,
        locale: String? = null,
        fetchPolicy: AdaptyPlacementFetchPolicy = AdaptyPlacementFetchPolicy.ReturnCacheDataIfNotExpiredElseLoad(0),
        loadTimeout: TimeInterval,
        callback: (AdaptyResult<AdaptyPaywall>) -> Unit,
    ) = callback(placements[placementId]?.let { AdaptyResult.Success(it) } ?: AdaptyResult.Error(AdaptyError("No placement '$placementId'")))

    fun getPaywallProducts(paywall: AdaptyPaywall, callback: (AdaptyResult<List<AdaptyPaywallProduct>>) -> Unit) =
        callback(AdaptyResult.Success(paywall.products))

    fun getProfile(callback: (AdaptyResult<AdaptyProfile>) -> Unit) = callback(AdaptyResult.Success(profile))

    fun identify(customerUserId: String, callback: (AdaptyError?) -> Unit) = record("identify $customerUserId", callback)

    fun logShowPaywall(paywall: AdaptyPaywall) {
        received += "logShowPaywall ${paywall.placementId}"
    }

    fun setIntegrationIdentifier(key: String, value: String, callback: (AdaptyError?) -> Unit) =
        record("setIntegrationIdentifier $key=$value", callback)

    fun updateAttribution(attribution: Any, source: String, callback: (AdaptyError?) -> Unit) =
        record("updateAttribution $source $attribution", callback)

    fun updateProfile(params: AdaptyProfileParameters, callback: (AdaptyError?) -> Unit) =
        record("updateProfile ${params.customAttributes}", callback)

    private fun record(call: String, callback: (AdaptyError?) -> Unit) {
        received += call
        callback(null)
    }

    private fun product(vendorProductId: String, fields: JsonObject): AdaptyPaywallProduct {
        val amount = BigDecimal(fields.get("amount").asString)
        val currencyCode = fields.get("currencyCode").asString
        val format = NumberFormat.getCurrencyInstance(Locale.getDefault()).apply { currency = Currency.getInstance(currencyCode) }
        val details = fields.get("period")?.let { period ->
            val unit = AdaptyPaywallProduct.PeriodUnit.valueOf(period.asString)
            val units = fields.get("numberOfUnits")?.asInt ?: 1
            AdaptyPaywallProduct.SubscriptionDetails(
                fields.get("offerId")?.asString,
                "$units ${unit.name.lowercase()}${if (units > 1) "s" else ""}",
                AdaptyPaywallProduct.SubscriptionPeriod(unit, units),
            )
        }
        return AdaptyPaywallProduct(vendorProductId, AdaptyPaywallProduct.Price(amount, currencyCode, format.format(amount)), details)
    }
}
