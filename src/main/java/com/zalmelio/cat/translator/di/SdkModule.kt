/*
 * Registers one initializer per SDK as a Koin single, passing each its key constant; AdMobInit and
 * Web2WaveInit take no key.
 */
package com.zalmelio.cat.translator.di

import com.zalmelio.cat.translator.sdk.AdMobInit
import com.zalmelio.cat.translator.sdk.AdaptyInit
import com.zalmelio.cat.translator.sdk.AppsFlyerInit
import com.zalmelio.cat.translator.sdk.SkarbInit
import com.zalmelio.cat.translator.sdk.Web2WaveInit
import org.koin.dsl.module

/**
 * Compile-time key constants that are handed to the initializers below.
 */
const val ADAPTY_PUBLIC_KEY = "YOUR_ADAPTY_PUBLIC_KEY"
const val SKARB_CLIENT_ID = "YOUR_SKARB_CLIENT_ID"
const val APPSFLYER_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY"

/**
 * The Application runs each of these once, in its own order.
 */
val sdkModule = module {
    single { AdMobInit() }
    single { AdaptyInit(ADAPTY_PUBLIC_KEY) }
    single { SkarbInit(SKARB_CLIENT_ID) }
    single { AppsFlyerInit(APPSFLYER_DEV_KEY) }
    single { Web2WaveInit() }
}
