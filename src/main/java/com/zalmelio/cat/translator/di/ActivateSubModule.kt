/*
 * Koin module that binds the subscription-activation interfaces to their implementations as
 * singletons, each built the first time it is requested. The user lookup and the validation-code
 * fetcher each wrap one network service. The activation service combines stored preferences, a
 * subscription checker and the subscription state repository.
 */
package com.zalmelio.cat.translator.di

import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import com.zalmelio.cat.translator.domain.activatesub.ActivateSubscriptionService
import com.zalmelio.cat.translator.domain.activatesub.ActivateSubscriptionServiceImpl
import com.zalmelio.cat.translator.domain.activatesub.ValidationCodeFetcher
import com.zalmelio.cat.translator.domain.activatesub.ValidationCodeFetcherImpl
import com.zalmelio.cat.translator.domain.activatesub.Web2WaveUserLookup
import com.zalmelio.cat.translator.domain.activatesub.Web2WaveUserLookupImpl
import com.zalmelio.cat.translator.domain.subscription.SubscriptionStateRepository
import com.zalmelio.cat.translator.domain.subscription.Web2WaveSubscriptionChecker
import com.zalmelio.cat.translator.retrofit.StrpStrmService
import com.zalmelio.cat.translator.retrofit.Web2WaveService
import org.koin.dsl.module

val activateSubModule = module {
    single<Web2WaveUserLookup> {
        Web2WaveUserLookupImpl(get<Web2WaveService>())
    }
    single<ValidationCodeFetcher> {
        ValidationCodeFetcherImpl(get<StrpStrmService>())
    }
    // All three dependencies are resolved from other modules, so those must be loaded with this
    // one or resolution fails when the service is first requested.
    single<ActivateSubscriptionService> {
        ActivateSubscriptionServiceImpl(
            get<PreferencesRepository>(),
            get<Web2WaveSubscriptionChecker>(),
            get<SubscriptionStateRepository>(),
        )
    }
}
