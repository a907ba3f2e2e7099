/*
 * Starts Google Mobile Ads on an IO coroutine so initialize returns at once; the completion
 * callback does nothing.
 */
package com.zalmelio.cat.translator.sdk

import android.app.Application

import com.google.android.gms.ads.MobileAds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdMobInit : SDKInit {
    override fun initialize(app: Application) {
        CoroutineScope(Dispatchers.IO).launch {
            MobileAds.initialize(app) {}
        }
    }
}
