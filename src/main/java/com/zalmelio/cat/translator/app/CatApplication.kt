package com.zalmelio.cat.translator.app

import android.app.Application
import com.adapty.Adapty
import com.adapty.models.AdaptyConfig
import com.adapty.models.AdaptyProfile
import com.adapty.utils.AdaptyLogLevel
import com.zalmelio.cat.translator.data.AppDataContainer
import com.zalmelio.cat.translator.service.AdMobService
import com.zalmelio.cat.translator.service.AudioRecorder
import com.zalmelio.cat.translator.service.OpenAiService
import com.zalmelio.cat.translator.service.SoundClassificationService
import com.zalmelio.cat.translator.service.VoiceToTextParser
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Open so ScarbApp and AppsflyerApp can extend it; they call super.onCreate first, so these fields
 * are set before their own setup.
 */
open class CatApplication : Application() {
    /**
     * AppContainer instance used by the rest of classes to obtain dependencies
     */
    lateinit var container: AppDataContainer
    lateinit var adMobService: AdMobService
    /**
     * Each service is built on first access, not at startup.
     */
    val audioRecorder by lazy { AudioRecorder(this) }
    val voiceToTextParser by lazy { VoiceToTextParser(this) }
    val openAiService by lazy { OpenAiService() }
    val soundClassificationService by lazy { SoundClassificationService(this) }

    override fun onCreate() {
        super.onCreate()
        container = AppDataContainer(this)
        // container must be assigned first, because AdMobService takes its preferences repository.
        adMobService = AdMobService(container.preferencesRepository)
        // Ad SDK setup runs on the IO dispatcher; onCreate does not wait for it to finish.
        CoroutineScope(Dispatchers.IO).launch {
            MobileAds.initialize(this@CatApplication) {}
        }

        val configBuilder = AdaptyConfig.Builder("YOUR_ADAPTY_PUBLIC_KEY")
            .withObserverMode(false)
            .withCustomerUserId(null)
            .withIpAddressCollectionDisabled(false)

        Adapty.activate(applicationContext, configBuilder.build())

        Adapty.setLogLevel(AdaptyLogLevel.ERROR)
        // Subscribed is true only when the "premium" access level exists and is active; a missing
        // level counts as not subscribed.
        Adapty.setOnProfileUpdatedListener { adaptyProfile ->
            container.preferencesRepository.setSubscribed(adaptyProfile.accessLevels["premium"]?.isActive == true)
        }
    }
}
