/*
 * Starts AppsFlyer with the dev key and forwards conversion data to Adapty and SkarbSDK when it
 * arrives. On success, it first links the AppsFlyer UID to the Adapty profile. If the data map is
 * present, it then sends the map to SkarbSDK as a source and to Adapty as attribution. It also
 * copies a String media_source into an Adapty custom attribute. The other three listener callbacks
 * are empty, so failures and app-open attribution do nothing.
 */
package com.zalmelio.cat.translator.sdk

import android.app.Application

import com.adapty.Adapty
import com.adapty.models.AdaptyProfileParameters
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.zalronia.skarbsdk.SkarbSDK
import com.zalronia.skarbsdk.model.SKBroker

class AppsFlyerInit(private val devKey: String) : SDKInit {
    override fun initialize(app: Application) {
        AppsFlyerLib.getInstance().init(devKey, object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(conversionInfo: MutableMap<String, Any>?) {
                // The UID may be null; in that case it is not sent to Adapty, but it is still
                // passed to SkarbSDK below.
                val appsflyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(app)
                if (appsflyerUID != null) {
                    Adapty.setIntegrationIdentifier(
                        "appsflyer_id", appsflyerUID
                    ) { error ->
                    }
                }
                if (conversionInfo != null) {
                    SkarbSDK.sendSource(SKBroker.Appsflyer, conversionInfo, appsflyerUID)
                    Adapty.updateAttribution(
                        conversionInfo, "appsflyer"
                    ) { attributionError ->
                    }
                    if (conversionInfo["media_source"] is String) {
                        // Only a String media_source is sent; a null or other value is skipped, so
                        // the cast cannot throw.
                        val source = conversionInfo["media_source"] as String
                        Adapty.updateProfile(
                            AdaptyProfileParameters.Builder()
                                .withCustomAttribute("media_source", source).build()
                        ) { errorAttr ->

                        }
                    }
                }
            }

            override fun onConversionDataFail(error: String?) {
            }

            override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
            }

            override fun onAttributionFailure(error: String?) {
            }

        }, app)
    }
}
