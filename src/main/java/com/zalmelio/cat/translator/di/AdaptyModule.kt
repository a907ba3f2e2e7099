/*
 * Koin module providing one shared client, created on first request with no dependencies.
 */
package com.zalmelio.cat.translator.di

import com.zalmelio.cat.translator.domain.adapty.AdaptyClient
import com.zalmelio.cat.translator.domain.adapty.AdaptyClientImpl
import org.koin.dsl.module

val adaptyModule = module {
    single<AdaptyClient> { AdaptyClientImpl() }
}
