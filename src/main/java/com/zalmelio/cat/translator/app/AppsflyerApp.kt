/*
 * Registers an AppsFlyer conversion listener once the parent classes' onCreate has run, so
 * SkarbSDK, set up in ScarbApp, is initialised before any conversion data is forwarded. Successful
 * conversion data goes to Skarb as an AppsFlyer source with this device's AppsFlyer UID, and the
 * other callbacks do nothing.
 */
package com.zalmelio.cat.translator.app

import android.content.Context
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.zalronia.skarbsdk.SkarbSDK
import com.zalronia.skarbsdk.model.SKBroker

class AppsflyerApp : ScarbApp() {
    override fun onCreate() {
        super.onCreate()

        val appsflyerLib = AppsFlyerLib.getInstance()
        val devKey = "YOUR_APPSFLYER_DEV_KEY"

        val conversionListener: AppsFlyerConversionListener = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(conversionDataMap: MutableMap<String, Any>?) {
                // A null map is dropped rather than sent to Skarb.
                if (conversionDataMap == null) return
                SkarbSDK.sendSource(
                    SKBroker.Appsflyer,
                    conversionDataMap,
                    AppsFlyerLib.getInstance().getAppsFlyerUID(this@AppsflyerApp)
                )
            }

            override fun onConversionDataFail(errorMessage: String?) {}
            override fun onAppOpenAttribution(conversionDataMap: MutableMap<String, String>?) {}
            override fun onAttributionFailure(errorMessage: String?) {}
        }

        appsflyerLib.init(devKey, conversionListener, this)
        appsflyerLib.start(this)
    }
}
