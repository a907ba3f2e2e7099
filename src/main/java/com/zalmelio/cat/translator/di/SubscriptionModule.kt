/*
 * Registers the subscription layer with Koin, binding each implementation to its interface as a
 * single instance built from constructor arguments that Koin resolves through get(). Definitions
 * are linked by type: the Adapty profile listener consumes the state repository, Web2Wave checker,
 * cancellation coordinator and transaction writer declared here, and the writer in turn consumes
 * the rewards repository. Koin builds these singles lazily on first request, so the order of
 * declaration does not set the order of creation.
 */
package com.zalmelio.cat.translator.di

import com.zalmelio.cat.translator.domain.subscription.AdaptyProfileListener
import com.zalmelio.cat.translator.domain.subscription.AdaptyProfileListenerImpl
import com.zalmelio.cat.translator.domain.subscription.CancellationNotificationCoordinator
import com.zalmelio.cat.translator.domain.subscription.CancellationNotificationCoordinatorImpl
import com.zalmelio.cat.translator.domain.subscription.SubscriptionCanceledPaywallTrigger
import com.zalmelio.cat.translator.domain.subscription.SubscriptionCanceledPaywallTriggerImpl
import com.zalmelio.cat.translator.domain.subscription.SubscriptionRewardsRepository
import com.zalmelio.cat.translator.domain.subscription.SubscriptionRewardsRepositoryImpl
import com.zalmelio.cat.translator.domain.subscription.SubscriptionStateRepository
import com.zalmelio.cat.translator.domain.subscription.SubscriptionStateRepositoryImpl
import com.zalmelio.cat.translator.domain.subscription.TokenSubscriptionTransactionWriter
import com.zalmelio.cat.translator.domain.subscription.TokenSubscriptionTransactionWriterImpl
import com.zalmelio.cat.translator.domain.subscription.Web2WaveSubscriptionChecker
import com.zalmelio.cat.translator.domain.subscription.Web2WaveSubscriptionCheckerImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Subscription DI module.
 *
 * Contains subscription state management and Adapty integration.
 */
val subscriptionModule = module {
    // Being a single, this one instance is shared by the paywall trigger and the Adapty listener,
    // so both read and change the same subscription state object.
    single<SubscriptionStateRepository> {
        SubscriptionStateRepositoryImpl(
            preferencesRepository = get(),
        )
    }

    single<Web2WaveSubscriptionChecker> {
        Web2WaveSubscriptionCheckerImpl(
            web2WaveService = get(),
        )
    }

    single<SubscriptionRewardsRepository> {
        SubscriptionRewardsRepositoryImpl(
            preferencesRepository = get(),
        )
    }

    single<CancellationNotificationCoordinator> {
        // androidContext() throws if the Koin application was started without an Android context
        // registered.
        CancellationNotificationCoordinatorImpl(
            applicationContext = androidContext(),
            preferencesRepository = get(),
        )
    }

    single<TokenSubscriptionTransactionWriter> {
        // subscriptionRewards resolves to the SubscriptionRewardsRepository single declared above,
        // so the writer shares that instance with any other consumer.
        TokenSubscriptionTransactionWriterImpl(
            firestoreRepository = get(),
            subscriptionRewards = get(),
        )
    }

    // The scope is resolved by the qualifier named(APP_SCOPE_QUALIFIER), not by type alone, so a definition
    // with that exact name must be loaded or creating this instance throws.
    single<SubscriptionCanceledPaywallTrigger> {
        SubscriptionCanceledPaywallTriggerImpl(
            subscriptionState = get(),
            paywallNavigationBus = get(),
            appScope = get(named(APP_SCOPE_QUALIFIER)),
        )
    }

    single<AdaptyProfileListener> {
        // The first request for this listener also creates any of its not-yet-built dependencies
        // from this module. appScope comes from the same named definition as the paywall trigger's
        // scope.
        AdaptyProfileListenerImpl(
            adaptyClient = get(),
            userSession = get(),
            preferencesRepository = get(),
            web2WaveChecker = get(),
            subscriptionState = get(),
            coinsRepository = get(),
            cancellationCoordinator = get(),
            tokenTransactionWriter = get(),
            paywallNavigationBus = get(),
            appScope = get(named(APP_SCOPE_QUALIFIER)),
        )
    }

}
