package com.zalmelio.cat.translator.di

import com.zalmelio.cat.translator.domain.coins.CoinsCalculator
import com.zalmelio.cat.translator.domain.coins.CoinsRepository
import com.zalmelio.cat.translator.domain.coins.CoinsRepositoryImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Coins domain module.
 */
val coinsModule = module {
    
    // CoinsCalculator - calculates coin costs for operations
    // RU: CoinsCalculator рассчитывает стоимость операций в монетках
    single<CoinsCalculator> {
        // It is bound as its own concrete type, so consumers request CoinsCalculator directly.
        CoinsCalculator()
    }
    
    // CoinsRepository - manages coin balance and consumption
    // RU: CoinsRepository управляет балансом монеток и их расходованием
    single<CoinsRepository> {
        // This gets the same CoinsCalculator instance as every other consumer, and the AppScope
        // qualifier must match its declaration exactly.
        CoinsRepositoryImpl(
            coinsCalculator = get(),
            appConfig = get(),
            userSession = get(),
            videosLive = get(),
            imagesLive = get(),
            transactionsLive = get(),
            appScope = get(named(APP_SCOPE_QUALIFIER))
        )
    }
}
