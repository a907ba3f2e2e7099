package com.zalmelio.cat.translator.di

import com.zalmelio.cat.translator.domain.chat.ChatStyleRepository
import com.zalmelio.cat.translator.domain.chat.ChatStyleRepositoryImpl
import org.koin.dsl.module

/**
 * DI module for chat style domain layer.
 * Provides ChatStyleRepository for managing chat style preferences.
 */
val chatStyleModule = module {
    
    // ChatStyleRepository - manages chat style preferences
    // RU: ChatStyleRepository - управляет предпочтениями стиля общения
    single<ChatStyleRepository> {
        // It is created once and shared, and the preferences dependency must be resolvable by type
        // in the same Koin container or first use throws.
        ChatStyleRepositoryImpl(
            preferences = get()
        )
    }
}
