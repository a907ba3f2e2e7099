package com.zalmelio.cat.translator.app

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zalmelio.cat.translator.data.AppDataContainer
import com.zalmelio.cat.translator.data.FacebookEventsLogger
import com.zalmelio.cat.translator.di.APP_SCOPE_QUALIFIER
import com.zalmelio.cat.translator.di.allModules
import com.zalmelio.cat.translator.domain.bootstrap.AmplitudeConfigSyncer
import com.zalmelio.cat.translator.domain.coins.CoinsRepository
import com.zalmelio.cat.translator.domain.content.ImageUrlBackfiller
import com.zalmelio.cat.translator.domain.review.ReviewSignInProvider
import com.zalmelio.cat.translator.domain.subscription.AdaptyProfileListener
import com.zalmelio.cat.translator.domain.subscription.SubscriptionCanceledPaywallTrigger
import com.zalmelio.cat.translator.sdk.AdMobInit
import com.zalmelio.cat.translator.sdk.AdaptyInit
import com.zalmelio.cat.translator.sdk.AppsFlyerInit
import com.zalmelio.cat.translator.sdk.SDKInit
import com.zalmelio.cat.translator.sdk.SkarbInit
import com.zalmelio.cat.translator.sdk.Web2WaveInit
import com.zalmelio.cat.translator.service.AdMobService
import com.zalmelio.cat.translator.service.AudioRecorder
import com.zalmelio.cat.translator.service.MainThreadWatchdog
import com.zalmelio.cat.translator.service.OpenAiService
import com.zalmelio.cat.translator.service.SoundClassificationService
import com.zalmelio.cat.translator.service.VoiceToTextParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named

/**
 * The manifest's Application: starts Koin and runs each SDKInit once. Open so ScarbApp and
 * AppsflyerApp can extend it; they call super.onCreate first, so these fields are set before their
 * own setup.
 */
open class CatApplication : Application() {
    /**
     * AppContainer instance used by the rest of classes to obtain dependencies
     */
    lateinit var container: AppDataContainer
    lateinit var adMobService: AdMobService
    /**
     * Each service is built on first access, not at startup; the Koin-made ones are the instances
     * the screens get too.
     */
    val audioRecorder: AudioRecorder by inject()
    val voiceToTextParser: VoiceToTextParser by inject()
    val openAiService by lazy { OpenAiService() }
    val soundClassificationService: SoundClassificationService by inject()

    override fun onCreate() {
        super.onCreate()
        container = AppDataContainer(this)
        startKoin {
            androidContext(this@CatApplication)
            modules(allModules)
        }
        // The one AdMobService is Koin's, the one MainActivity injects.
        adMobService = get()
        // Each SDK is initialised here only: Adapty before the parts that listen to it, Skarb
        // before AppsFlyer forwards attribution to it.
        listOf<SDKInit>(get<AdMobInit>(), get<AdaptyInit>(), get<SkarbInit>(), get<AppsFlyerInit>(), get<Web2WaveInit>())
            .forEach { it.initialize(this) }
        startParts()
    }

    private fun startParts() {
        get<AdaptyProfileListener>().start()
        get<CoinsRepository>().start()
        get<ImageUrlBackfiller>().start()
        get<SubscriptionCanceledPaywallTrigger>().start()
        get<AmplitudeConfigSyncer>().start()
        get<FacebookEventsLogger>().activate(this)
        get<CoroutineScope>(named(APP_SCOPE_QUALIFIER)).launch { get<ReviewSignInProvider>().refresh() }
        // On a device the merged manifest's FirebaseInitProvider has done this already; then it only returns that app.
        FirebaseApp.initializeApp(this)
        MainThreadWatchdog(get(named(APP_SCOPE_QUALIFIER)), FirebaseCrashlytics.getInstance()).start()
    }
}
