/*
 * Activates Adapty with the given public key and a server cluster picked from the device locale.
 * After that, it links the Firebase Analytics app instance ID to the Adapty profile. That ID
 * arrives asynchronously.
 */
package com.zalmelio.cat.translator.sdk

import android.app.Application

import com.adapty.Adapty
import com.adapty.models.AdaptyConfig
import com.adapty.utils.AdaptyLogLevel
import com.google.firebase.analytics.FirebaseAnalytics

import java.util.Locale

class AdaptyInit(private val publicKey: String) : SDKInit {
    override fun initialize(app: Application) {
        // Devices set to China use the CN server cluster
        val serverCluster = if (Locale.getDefault().country.equals("CN"))
            AdaptyConfig.ServerCluster.CN
        else
            AdaptyConfig.ServerCluster.DEFAULT

        // Builds the config with observer mode off and no customer user ID, while leaving IP and
        // ad ID collection on.
        val adaptyConfig = AdaptyConfig.Builder(publicKey)
            .withObserverMode(false)
            .withCustomerUserId(null)
            .withIpAddressCollectionDisabled(false)
            .withAdIdCollectionDisabled(false)
            .withServerCluster(serverCluster)
            .build()

        Adapty.activate(app.applicationContext, adaptyConfig)
        Adapty.setLogLevel(AdaptyLogLevel.ERROR)
        // The listener fires later, after activate has already run above; a null ID is skipped and
        // nothing is sent.
        FirebaseAnalytics.getInstance(app).appInstanceId.addOnSuccessListener { id ->
            if (id != null) {
                Adapty.setIntegrationIdentifier(
                    "firebase_app_instance_id", id
                ) { error ->

                }
            }
        }
    }
}
