/*
 * Registers the data layer's Koin singletons: a private SharedPreferences file, the preferences
 * repository built on it, one AppDatabase instance and the DAOs it hands out, the entity
 * repositories, a Firestore repository and a Facebook events logger. Each single is built lazily
 * on its first request and then reused, so every consumer shares the same database and preferences
 * objects.
 */
package com.zalmelio.cat.translator.di

import android.content.Context
import android.content.SharedPreferences
import com.zalmelio.cat.translator.data.AppDatabase
import com.zalmelio.cat.translator.data.FacebookEventsLogger
import com.zalmelio.cat.translator.data.FacebookEventsLoggerImpl
import com.zalmelio.cat.translator.data.dao.CatDao
import com.zalmelio.cat.translator.data.dao.ConversationDao
import com.zalmelio.cat.translator.data.dao.MessageDao
import com.zalmelio.cat.translator.data.firestore.FirestoreRepository
import com.zalmelio.cat.translator.data.firestore.FirestoreRepositoryImpl
import com.zalmelio.cat.translator.data.repository.CatRepository
import com.zalmelio.cat.translator.data.repository.CatRepositoryImpl
import com.zalmelio.cat.translator.data.repository.ConversationRepository
import com.zalmelio.cat.translator.data.repository.ConversationRepositoryImpl
import com.zalmelio.cat.translator.data.repository.MessageRepository
import com.zalmelio.cat.translator.data.repository.MessageRepositoryImpl
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import com.zalmelio.cat.translator.data.repository.PreferencesRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val dataModule =
    module {
        // SharedPreferences
        single<SharedPreferences> {
            // The preferences file is named after the app's package name and opened in private
            // mode.
            androidContext().getSharedPreferences(androidContext().packageName, Context.MODE_PRIVATE)
        }

        // Preferences
        single<PreferencesRepository> { PreferencesRepositoryImpl(get()) }

        // Database
        single { AppDatabase.getDatabase(androidContext()) }
        // All DAOs come from the single AppDatabase, so they share one database instance.
        single<CatDao> { get<AppDatabase>().catDao() }
        single<ConversationDao> { get<AppDatabase>().conversationDao() }
        single<MessageDao> { get<AppDatabase>().messageDao() }

        // Repositories
        single<CatRepository> { CatRepositoryImpl(get()) }
        // Each get() resolves by the constructor's declared parameter type, and fails at first use
        // if no module defines that type.
        single<ConversationRepository> { ConversationRepositoryImpl(get()) }
        single<MessageRepository> { MessageRepositoryImpl(get()) }
        // This is the only repository here that takes no injected dependency.
        single<FirestoreRepository> { FirestoreRepositoryImpl() }

        // Analytics
        single<FacebookEventsLogger> { FacebookEventsLoggerImpl(androidContext()) }
    }
