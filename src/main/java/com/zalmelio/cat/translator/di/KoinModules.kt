/*
 * Gathers the app's Koin modules into one list so they can be loaded together.
 */
package com.zalmelio.cat.translator.di

import org.koin.core.module.Module

/**
 * Any module's definitions can get() types declared in another listed module.
 */
val allModules: List<Module> =
    listOf(
        appModule,
        dataModule,
        sdkModule,
        adaptyModule,
        coinsModule,
        paywallModule,
        configModule,
        contentModule,
        subscriptionModule,
        activateSubModule,
        reviewModule,
        chatStyleModule,
        bootstrapModule,
        viewModelModule,
    )
