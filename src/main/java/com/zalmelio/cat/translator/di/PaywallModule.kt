/*
 * Koin module for paywall loading. One PaywallCache and one PaywallLoader are shared, and the
 * prefetcher goes through that same loader. The loader and the prefetcher both run work in the
 * scope registered under APP_SCOPE_QUALIFIER.
 */
package com.zalmelio.cat.translator.di

import com.zalmelio.cat.translator.domain.paywall.PaywallCache
import com.zalmelio.cat.translator.domain.paywall.PaywallCacheImpl
import com.zalmelio.cat.translator.domain.paywall.PaywallDisplayRules
import com.zalmelio.cat.translator.domain.paywall.PaywallLoader
import com.zalmelio.cat.translator.domain.paywall.PaywallLoaderImpl
import com.zalmelio.cat.translator.domain.paywall.PaywallNavigationBus
import com.zalmelio.cat.translator.domain.paywall.PaywallNavigationBusImpl
import com.zalmelio.cat.translator.domain.paywall.PaywallPrefetcher
import com.zalmelio.cat.translator.domain.paywall.PaywallPrefetcherImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module

val paywallModule = module {
    single<PaywallCache> { PaywallCacheImpl() }
    single<PaywallLoader> {
        // adaptyClient and appConfig are resolved by type from the loaded modules; if none
        // declares one, resolution throws when this single is first created.
        PaywallLoaderImpl(
            adaptyClient = get(),
            paywallCache = get(),
            appConfig = get(),
            appScope = get(named(APP_SCOPE_QUALIFIER)),
        )
    }
    single<PaywallPrefetcher> {
        PaywallPrefetcherImpl(
            paywallLoader = get(),
            appConfig = get(),
            appScope = get(named(APP_SCOPE_QUALIFIER)),
        )
    }
    // One bus instance, so every component that requests a paywall and every component that
    // listens for one talk through the same object.
    single<PaywallNavigationBus> { PaywallNavigationBusImpl() }
    single { PaywallDisplayRules() }
}
