/*
 * Puts the SDK's parts together and carries out every SkarbApi call. The constructor builds the
 * prefs, the auth provider, the gRPC gateway stub and the command service. It then builds the
 * billing connector, storage, sync helper, purchase manager and billing engine, which all share
 * the logic scope. start must be called once after construction: it sends the install command,
 * subscribes to new purchases, ties process foreground and background to billing, and reports the
 * billing country and, if configured, the advertising id. Work runs on the logic scope, while the
 * completions this class invokes itself are posted to the main-thread scope.
 */
package com.zalronia.skarbsdk

import android.app.Activity
import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.zalronia.skarbsdk.analytics.SKAnalytics
import com.zalronia.skarbsdk.model.SKBroker
import com.zalronia.skarbsdk.model.SKOffering
import com.zalronia.skarbsdk.model.SKOfferPackage
import com.zalronia.skarbsdk.model.SKOfferings
import com.zalronia.skarbsdk.model.SKOneTimePurchase
import com.zalronia.skarbsdk.model.SKRefreshPolicy
import com.zalronia.skarbsdk.model.SKUserPurchaseInfo
import com.zalronia.skarbsdk.model.billing.SKPurchase
import com.zalronia.skarbsdk.model.isSubscription
import com.zalronia.skarbsdk.model.mapToPurchaseType
import com.zalronia.skarbsdk.purchases.MAX_OBFUSCATED_ID_LENGTH
import com.zalronia.skarbsdk.purchases.SKBillingClientConnector
import com.zalronia.skarbsdk.purchases.SKGoogleBillingEngine
import com.zalronia.skarbsdk.purchases.SKPurchaseManager
import com.zalronia.skarbsdk.purchases.SKPurchaseStorage
import com.zalronia.skarbsdk.purchases.SKPurchasesSyncHelper
import com.zalronia.skarbsdk.utils.SKLogger
import com.zalronia.skarbsdk.utils.createLogicCoroutineContext
import gatewayapi.GatewayGrpcKt
import gatewayapi.offeringsRequest
import io.grpc.okhttp.OkHttpChannelBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The SDK's engine: the gateway client, the billing parts and the cached purchase info.
 */
internal class SkarbInstance(private val app: Application, deviceId: String?) : SkarbApi {
    /**
     * SupervisorJob lets one failing child fail alone, without cancelling the other commands and
     * collectors on this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + createLogicCoroutineContext())
    /**
     * This main-thread scope delivers user callbacks and registers the lifecycle observer, which
     * has to be added on the main thread.
     */
    val coroutineScopeUi = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    val userPrefs = SKUserPrefs(app, deviceId)
    val authProvider = SKAuthProvider(app)
    /**
     * The channel is built once, at construction, using TLS or plaintext according to Config. The
     * host, port and flag must therefore already be set in Config.
     */
    val serverApi = GatewayGrpcKt.GatewayCoroutineStub(
        OkHttpChannelBuilder.forAddress(Config.gatewayHost, Config.gatewayPort)
            .apply { if (Config.gatewayPlaintext) usePlaintext() else useTransportSecurity() }.build()
    )
    val commandsService = SKCommandsService(app, scope, serverApi, authProvider, userPrefs)
    val amplitude = SKAnalytics()

    private var obfuscatedProfileId: String? = null
    private val billingClientConnector = SKBillingClientConnector(app)
    private val purchaseStorage = SKPurchaseStorage(app)
    val purchasesSyncHelper = SKPurchasesSyncHelper(billingClientConnector, purchaseStorage, scope)
    private val purchaseManager = SKPurchaseManager(billingClientConnector, scope, ::getDeviceId) { obfuscatedProfileId }
    val billing = SKGoogleBillingEngine(app, scope, purchaseManager, billingClientConnector, purchaseStorage, purchasesSyncHelper)

    /**
     * This class only reads this field, from verifyPurchase's MemoryCached path and from
     * getCachedUserPurchaseInfoIfAvailable; nothing in this class assigns it.
     */
    var cachedUserPurchaseInfo: SKUserPurchaseInfo? = null
    /**
     * With replay = 1, an observer that subscribes late still receives the most recent info right
     * away.
     */
    val _userPurchaseInfoUpdates = MutableSharedFlow<SKUserPurchaseInfo>(replay = 1)
    /**
     * Only a successful getOfferings sets this field; a failed fetch leaves the previous value in
     * place.
     */
    private var cachedOfferings: SKOfferings? = null

    fun start() {
        commandsService.sendInstallCommand()
        // Collecting a shared flow never ends, so this collector stays active until the scope is
        // cancelled.
        scope.launch { purchasesSyncHelper.newPurchasesFlow.collect(PurchaseHistoryCollector(this@SkarbInstance)) }
        // The observer fires onStart and onStop for the whole process, so billing and sync hear of
        // foreground and background once per transition, not once per activity.
        coroutineScopeUi.launch {
            ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    billing.onForeground()
                    purchasesSyncHelper.onForeground()
                }

                override fun onStop(owner: LifecycleOwner) {
                    billing.onBackground()
                    purchasesSyncHelper.onBackground()
                }
            })
        }
        // The region is sent only when the billing config returns a country code; a null code
        // sends nothing.
        scope.launch { billing.fetchBillingConfig().countryCode?.let { commandsService.sendRegionCommand(it) } }
        if (Config.automaticCollectGAID) {
            // getAdvertisingIdInfo blocks and must not run on the main thread, hence
            // Dispatchers.IO. Failures, such as Play services being absent, are only logged. A
            // null id sends nothing.
            scope.launch(Dispatchers.IO) {
                try {
                    AdvertisingIdClient.getAdvertisingIdInfo(app).id?.let { sendGAID(it) }
                } catch (e: Exception) {
                    SKLogger.logWarn("GAID is not available: $e")
                }
            }
        }
    }

    fun verifyPurchaseInternal(purchase: SKPurchase?, completion: (Result<SKUserPurchaseInfo>) -> Unit) {
        // The result of verifyPurchaseResult is computed first and then handed, together with the
        // completion, to verifyPurchaseInternalCompletion on the same coroutine.
        scope.launch { verifyPurchaseInternalCompletion(verifyPurchaseResult(purchase), completion) }
    }

    override fun purchasePackage(activity: Activity, offerPackage: SKOfferPackage, completion: (Result<SKUserPurchaseInfo>) -> Unit) {
        scope.launch { purchasePackageCoroutine(offerPackage, activity, completion) }
    }

    override fun sendGAID(id: String) = commandsService.sendGaidCommand(id)

    override fun getOfferings(refreshPolicy: SKRefreshPolicy, completion: (Result<SKOfferings>) -> Unit) {
        // The field is copied into a local so the null check below can smart-cast it.
        val cached = cachedOfferings
        // MemoryCached with a filled cache answers without a server call. Any other policy, or an
        // empty cache, falls through to a fresh fetch.
        if (refreshPolicy == SKRefreshPolicy.MemoryCached && cached != null) {
            coroutineScopeUi.launch { completion(Result.success(cached)) }
            return
        }
        scope.launch {
            // runCatching turns any failure, whether from the gRPC call or the product requests,
            // into a failed Result for the completion.
            val result = runCatching {
                val offerings = serverApi.getOfferings(offeringsRequest {
                    auth = authProvider.createAuth()
                    installId = userPrefs.deviceId
                }).dataList
                val packages = offerings.flatMap { it.packagesList }
                // Package product ids are split by purchase type and requested in two batches
                // before any lookup. For example, packages for a (subscription), a (subscription)
                // and b (in-app) give inApps [b] and subs [a] after distinct.
                val (subs, inApps) = packages.partition { it.purchaseType.mapToPurchaseType().isSubscription() }
                billing.requestProductsInfo(inApps.map { it.productId }.distinct(), subs.map { it.productId }.distinct())
                // A package whose product the store does not know is left out.
                SKOfferings(offerings.map { offering ->
                    SKOffering(offering.id, offering.description, offering.packagesList.mapNotNull { p ->
                        billing.fetchProduct(p.productId)?.let {
                            SKOfferPackage(p.id, p.description, p.productId, p.purchaseType.mapToPurchaseType(), it)
                        }
                    })
                }).also { cachedOfferings = it }
            }
            // Both success and failure reach the caller on the main-thread scope.
            coroutineScopeUi.launch { completion(result) }
        }
    }

    override fun verifyPurchase(refreshPolicy: SKRefreshPolicy, completion: (Result<SKUserPurchaseInfo>) -> Unit) {
        // The MemoryCached path with cached info makes no server call. Any other case verifies
        // with a null purchase through verifyPurchaseInternal.
        if (refreshPolicy == SKRefreshPolicy.MemoryCached && cachedUserPurchaseInfo != null) {
            verifyPurchaseCompletion(completion)
        } else {
            verifyPurchaseInternal(null, completion)
        }
    }

    override fun getCachedUserPurchaseInfoIfAvailable(): SKUserPurchaseInfo? = cachedUserPurchaseInfo

    override fun setObfuscatedProfileId(profileId: String) {
        obfuscatedProfileId = profileId.take(MAX_OBFUSCATED_ID_LENGTH)
    }

    override fun observeUserPurchaseInfoUpdates(callback: SKUserPurchaseInfo.() -> Unit) {
        // Each call adds its own endless collector, so two calls mean two callbacks per update.
        // Because of the replay, each new collector first receives the latest info.
        scope.launch { _userPurchaseInfoUpdates.collect(UserPurchaseInfoCollector(this@SkarbInstance, callback)) }
    }

    override fun observeUnconsumedOneTimePurchases(callback: List<SKOneTimePurchase>.() -> Unit) {
        scope.launch {
            // billing.unconsumedInApps is wrapped in UnconsumedPurchasesFilterFlow before it is
            // collected; each call adds one more collector.
            UnconsumedPurchasesFilterFlow(billing.unconsumedInApps).collect(UnconsumedPurchasesCollector(this@SkarbInstance, callback))
        }
    }

    override fun getUnconsumedOneTimePurchases(completion: (Result<List<SKOneTimePurchase>>) -> Unit) {
        scope.launch {
            val fetchResult = billing.fetchUnconsumedInApps()
            if (fetchResult.isSuccess) {
                coroutineScopeUi.launch {
                    // Whatever getPurchases returns is wrapped as a success unchanged; an empty list is passed
                    // on, not filtered.
                    completion(Result.success(fetchResult.purchases.orEmpty()))
                }
            } else {
                coroutineScopeUi.launch {
                    // A generic RuntimeException fills in when the result carries no exception, so the
                    // callback still receives a failure rather than being skipped.
                    completion(Result.failure(fetchResult.exception ?: RuntimeException("Unknown error")))
                }
            }
        }
    }

    override fun sendSource(broker: SKBroker, features: Map<String, Any>, brokerUserID: String?) =
        commandsService.sendSourceCommand(broker, features, brokerUserID)

    override fun getDeviceId(): String = userPrefs.deviceId

    override fun getIntegrityToken(projectNumber: Long, completion: (Result<String>) -> Unit) {
        // This method always completes with UnsupportedOperationException, posted on the
        // main-thread scope.
        coroutineScopeUi.launch { completion(Result.failure(UnsupportedOperationException("Play Integrity is not in this build"))) }
    }

    override fun getRegionCode(completion: (Result<String>) -> Unit) {
        scope.launch {
            val fetchConfigResult = billing.fetchBillingConfig()
            coroutineScopeUi.launch {
                // A successful result with a null country code does not count as success; it falls through
                // to the failure branch.
                val countryCode = fetchConfigResult.countryCode
                if (fetchConfigResult.isSuccess && countryCode != null) {
                    completion(Result.success(countryCode))
                } else {
                    // A generic RuntimeException fills in when the result has no exception, so the
                    // completion always gets a failure Result, never nothing.
                    completion(Result.failure(fetchConfigResult.exception ?: RuntimeException("Unknown error")))
                }
            }
        }
    }

    override fun consumePurchase(purchaseToken: String) {
        // The call is fire-and-forget: whatever billing.consumePurchase returns is not passed back
        // to the caller.
        scope.launch { billing.consumePurchase(purchaseToken) }
    }

    override fun sendTest(name: String, group: String) = commandsService.sendTestCommand(name, group)

    override fun syncPurchases() = purchasesSyncHelper.syncPurchases()
}
