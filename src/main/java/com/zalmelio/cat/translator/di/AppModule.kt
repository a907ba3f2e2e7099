/*
 * Koin module wiring networking, navigation, analytics, ads and audio services as singletons, each
 * created lazily on its first lookup. The three Retrofit services share one Retrofit client, and
 * AmplitudeRepository depends on AmplitudeManager.
 */
package com.zalmelio.cat.translator.di

import com.zalmelio.cat.translator.BuildConfig
import com.zalmelio.cat.translator.data.repository.AmplitudeRepository
import com.zalmelio.cat.translator.domain.web2wave.Web2WaveDeepLinkHandler
import com.zalmelio.cat.translator.domain.web2wave.Web2WaveDeepLinkHandlerImpl
import com.zalmelio.cat.translator.navigation.NavigationManager
import com.zalmelio.cat.translator.navigation.NavigationManagerContract
import com.zalmelio.cat.translator.retrofit.FirebaseFunctionsService
import com.zalmelio.cat.translator.retrofit.StrpStrmService
import com.zalmelio.cat.translator.retrofit.Web2WaveService
import com.zalmelio.cat.translator.service.AdMobService
import com.zalmelio.cat.translator.service.AmplitudeManager
import com.zalmelio.cat.translator.service.AudioRecorder
import com.zalmelio.cat.translator.service.SoundClassificationService
import com.zalmelio.cat.translator.service.VoiceToTextParser
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

const val AMPLITUDE_API_KEY = "YOUR_AMPLITUDE_API_KEY"

val appModule = module {
    // Scalars first, so Call<String> bodies stay plain text; Gson takes every other type.
    single<Retrofit> {
        // Every service created below shares this client, its base URL from BuildConfig and both
        // converters.
        Retrofit.Builder()
            .baseUrl(BuildConfig.API_BASE_URL)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    // Each create call builds an implementation of the annotated interface on the shared client.
    single<FirebaseFunctionsService> { get<Retrofit>().create(FirebaseFunctionsService::class.java) }
    single<Web2WaveService> { get<Retrofit>().create(Web2WaveService::class.java) }
    single<StrpStrmService> { get<Retrofit>().create(StrpStrmService::class.java) }

    single<Web2WaveDeepLinkHandler> { Web2WaveDeepLinkHandlerImpl() }
    single<NavigationManagerContract> { NavigationManager() }

    single { AmplitudeManager(androidContext(), AMPLITUDE_API_KEY) }
    // A bound reference to the manager's instance property is passed rather than its current
    // value, so the property is read when the repository calls it.
    single { AmplitudeRepository(get<AmplitudeManager>()::instance) }
    single { AdMobService(get()) }

    // androidApplication and androidContext both come from the context given when Koin starts;
    // androidApplication needs that context to be an Application.
    single { AudioRecorder(androidApplication()) }
    single { VoiceToTextParser(androidApplication()) }
    single { SoundClassificationService(androidContext()) }
}
