/*
 * Checks under Robolectric what the SDK sends to a GatewayStandIn that is started once, before any
 * test of the class. Three things are checked: the install device sent when the Application
 * starts, the attribution sent after an AppsFlyer conversion, and a purchase verification request.
 * The Application starts the SDK, so the gateway may already hold data when a test begins.
 * awaitFirst polls a recorded list until it has an item. Adapty.received shows what was forwarded
 * to Adapty, and Koin is stopped after each test.
 */
package com.zalronia.skarbsdk

import android.app.Application
import android.os.Build
import com.adapty.Adapty
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import androidx.test.core.app.ApplicationProvider
import com.zalmelio.cat.translator.di.SKARB_CLIENT_ID
import com.zalmelio.cat.translator.sdk.SkarbInit
import com.zalronia.skarbsdk.model.SKUserPurchaseInfo
import com.zalronia.skarbsdk.model.billing.SKProductType
import com.zalronia.skarbsdk.model.billing.SKPurchase
import gatewayapi.standin.GatewayStandIn
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Through the SDK as the manifest's Application starts it (the gateway is up before the Application); attribution comes from AppsFlyer's conversion listener. */
@RunWith(RobolectricTestRunner::class)
class SkarbGatewayTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = stopKoin()

    /**
     * Polls every 50 ms for up to 10 s. If the list is still empty, first() throws
     * NoSuchElementException and fails the test.
     */
    private fun <T> awaitFirst(list: List<T>): T {
        val end = System.currentTimeMillis() + 10_000
        while (list.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50)
        return list.first()
    }

    @Test
    fun theApplicationStartSendsTheInstallDeviceOnce() {
        val device = awaitFirst(gateway.devices)
        assertEquals(SKARB_CLIENT_ID, device.auth.key)
        assertEquals(SkarbSDK.getDeviceId(), device.installId)
        assertEquals(Build.MODEL, device.deviceModel)
        // Robolectric's default qualifiers describe an mdpi phone screen, hence "phone-mdpi".
        assertEquals("phone-mdpi", device.deviceSize)
        assertTrue(device.hasSdkInitDate())
        // A second initialization with another client id must not send another device. The 500 ms
        // sleep gives any extra send time to arrive.
        SkarbInit("another-client").initialize(app)
        Thread.sleep(500)
        assertEquals(1, gateway.devices.size)
    }

    @Test
    fun anAppsFlyerConversionSendsTheAttributionToSkarbAndAdapty() {
        // the listener AppsFlyerInit registered, called as the SDK calls it when conversion data arrives
        val appsFlyer = AppsFlyerLib.getInstance()
        // The listener is found by reflection, as the first public field of AppsFlyerLib typed
        // AppsFlyerConversionListener.
        val listener = appsFlyer.javaClass.fields.first { it.type == AppsFlyerConversionListener::class.java }.get(appsFlyer) as AppsFlyerConversionListener
        listener.onConversionDataSuccess(mutableMapOf<String, Any>("media_source" to "ads", "af_status" to "Non-organic"))
        val uid = appsFlyer.getAppsFlyerUID(app)
        val attribution = awaitFirst(gateway.attributions)
        assertEquals("appsflyer", attribution.broker)
        assertEquals(uid, attribution.brokerUserId)
        // The payload bytes are the conversion data as JSON, so media_source can be read back.
        assertEquals("ads", JSONObject(attribution.payload.toStringUtf8()).getString("media_source"))
        // Adapty gets the AppsFlyer uid as an integration identifier, the raw attribution with its
        // af_status, and media_source as a profile attribute.
        assertTrue(Adapty.received.contains("setIntegrationIdentifier appsflyer_id=$uid"))
        assertTrue(Adapty.received.any { it.startsWith("updateAttribution appsflyer") && "Non-organic" in it })
        assertTrue(Adapty.received.any { it.startsWith("updateProfile") && "media_source=ads" in it })
    }

    @Test
    fun purchaseVerificationIsUnpaid() {
        val done = CountDownLatch(1)
        var result: Result<SKUserPurchaseInfo>? = null
        // This is a subscription purchase of premium_weekly. The gateway's answer must hold no
        // active subscription and no one-time purchase.
        val purchase = SKPurchase("GPA.1", "premium_weekly", SKProductType.Subscription, "token-1", 1_700_000_000_000, 1)
        // The result comes back through a callback, and the latch waits up to 10 s for it.
        SkarbInstance(app, "device-1").verifyPurchaseInternal(purchase) { result = it; done.countDown() }
        assertTrue(done.await(10, TimeUnit.SECONDS))
        val info = result!!.getOrThrow()
        assertTrue(info.purchasedSubscriptions.none { it.isActive() } && info.oneTimePurchases.isEmpty())
        val sent = gateway.verifications.last()
        assertEquals("device-1", sent.installId)
        assertEquals(listOf("premium_weekly"), sent.purchasesList.single().productIdList)
        // SKProductType.Subscription is sent as the type "subs".
        assertEquals("subs", sent.purchasesList.single().type)
    }

    companion object {
        private lateinit var gateway: GatewayStandIn

        @BeforeClass @JvmStatic
        fun startGateway() {
            gateway = GatewayStandIn().start()
        }

        @AfterClass @JvmStatic
        fun stopGateway() = gateway.stop()
    }
}
