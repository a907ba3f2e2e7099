/*
 * Registers the config-layer repositories with Koin as singletons, so each interface resolves to
 * one shared instance, created on first request.
 */
package com.zalmelio.cat.translator.di

import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import com.zalmelio.cat.translator.domain.config.AppConfigRepository
import com.zalmelio.cat.translator.domain.config.AppConfigRepositoryImpl
import com.zalmelio.cat.translator.domain.config.LocalizationStateRepository
import com.zalmelio.cat.translator.domain.config.LocalizationStateRepositoryImpl
import com.zalmelio.cat.translator.domain.config.UserSessionRepository
import com.zalmelio.cat.translator.domain.config.UserSessionRepositoryImpl
import org.koin.dsl.module

val configModule = module {
    // Has no dependencies; ContentModule hands this same instance to ImageUrlBackfiller.
    single<UserSessionRepository> {
        UserSessionRepositoryImpl()
    }

    // get<PreferencesRepository>() runs only when this singleton is first created, so if no loaded
    // module declares it, Koin fails at that moment rather than at startup.
    single<AppConfigRepository> {
        AppConfigRepositoryImpl(
            preferencesRepository = get<PreferencesRepository>()
        )
    }


    single<LocalizationStateRepository> {
        LocalizationStateRepositoryImpl(
            preferencesRepository = get<PreferencesRepository>()
        )
    }
}
