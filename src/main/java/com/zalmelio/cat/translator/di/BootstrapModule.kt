package com.zalmelio.cat.translator.di

import com.zalmelio.cat.translator.domain.bootstrap.AmplitudeConfigSyncer
import com.zalmelio.cat.translator.domain.bootstrap.AmplitudeConfigSyncerImpl
import com.zalmelio.cat.translator.domain.bootstrap.AppsFlyerDeepLinkCoordinator
import com.zalmelio.cat.translator.domain.bootstrap.AppsFlyerDeepLinkCoordinatorImpl
import com.zalmelio.cat.translator.domain.bootstrap.AuthBootstrapper
import com.zalmelio.cat.translator.domain.bootstrap.AuthBootstrapperImpl
import com.zalmelio.cat.translator.domain.bootstrap.BillingRecoveryCoordinator
import com.zalmelio.cat.translator.domain.bootstrap.BillingRecoveryCoordinatorImpl
import com.zalmelio.cat.translator.domain.bootstrap.PaywallBootstrapCoordinator
import com.zalmelio.cat.translator.domain.bootstrap.PaywallBootstrapCoordinatorImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Module for bootstrap-related components.
 * Contains coordinators and services that handle bootstrap logic.
 * 
 * RU: Модуль для компонентов, связанных с bootstrap.
 * Содержит координаторов и сервисы, обрабатывающие логику bootstrap.
 */
val bootstrapModule = module {
    
    // AuthBootstrapper - bootstrap authentication
    // RU: AuthBootstrapper - bootstrap аутентификации
    single<AuthBootstrapper> {
        // Koin builds each single lazily on first request, so the order of declarations in this
        // module does not matter.
        AuthBootstrapperImpl(
            adaptyClient = get(),
            userSession = get()
        )
    }
    
    // AppsFlyerDeepLinkCoordinator - bootstrap AppsFlyer and deep links
    // RU: AppsFlyerDeepLinkCoordinator - bootstrap AppsFlyer и deep links
    single<AppsFlyerDeepLinkCoordinator> {
        // androidContext() resolves only if Koin was started with an Android context; otherwise
        // creating this single throws.
        AppsFlyerDeepLinkCoordinatorImpl(
            applicationContext = androidContext(),
            web2WaveDeepLinkHandler = get(),
            preferencesRepository = get(),
            amplitudeManager = get()
        )
    }
    
    // PaywallBootstrapCoordinator - bootstrap paywall and navigation
    // RU: PaywallBootstrapCoordinator - bootstrap paywall и навигации
    single<PaywallBootstrapCoordinator> {
        // The qualifier string must match the name the application scope is declared under; a
        // type-only get() would not find it, and this single fails when first requested.
        PaywallBootstrapCoordinatorImpl(
            paywallLoader = get(),
            paywallPrefetcher = get(),
            subscriptionStateRepository = get(),
            preferencesRepository = get(),
            paywallNavigationBus = get(),
            appScope = get(named(APP_SCOPE_QUALIFIER))
        )
    }
    
    // BillingRecoveryCoordinator - bootstrap billing recovery
    // RU: BillingRecoveryCoordinator - bootstrap восстановления billing
    single<BillingRecoveryCoordinator> {
        // It takes no constructor arguments, so this single resolves nothing from the container.
        BillingRecoveryCoordinatorImpl()
    }

    // AmplitudeConfigSyncer - syncs Amplitude config
    // RU: AmplitudeConfigSyncer - синхронизация конфигурации Amplitude
    single<AmplitudeConfigSyncer> {
        AmplitudeConfigSyncerImpl(
            appConfigRepository = get(),
            amplitudeManager = get(),
            appScope = get(named(APP_SCOPE_QUALIFIER))
        )
    }
}
