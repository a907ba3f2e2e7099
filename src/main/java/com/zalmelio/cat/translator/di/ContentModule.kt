/*
 * Binds five Firestore-backed content repositories, an application-wide coroutine scope, and an
 * ImageUrlBackfiller that combines them with the user session. Every binding is a single, so each
 * consumer of an interface gets the same instance.
 */
package com.zalmelio.cat.translator.di

import com.zalmelio.cat.translator.data.firestore.FirestoreRepository
import com.zalmelio.cat.translator.domain.config.UserSessionRepository
import com.zalmelio.cat.translator.domain.content.CategoriesRepository
import com.zalmelio.cat.translator.domain.content.CategoriesRepositoryImpl
import com.zalmelio.cat.translator.domain.content.ImageUrlBackfiller
import com.zalmelio.cat.translator.domain.content.ImagesLiveRepository
import com.zalmelio.cat.translator.domain.content.ImagesLiveRepositoryImpl
import com.zalmelio.cat.translator.domain.content.KitRepository
import com.zalmelio.cat.translator.domain.content.KitRepositoryImpl
import com.zalmelio.cat.translator.domain.content.TransactionsLiveRepository
import com.zalmelio.cat.translator.domain.content.TransactionsLiveRepositoryImpl
import com.zalmelio.cat.translator.domain.content.VideosLiveRepository
import com.zalmelio.cat.translator.domain.content.VideosLiveRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The declaration and every lookup of the app scope must use this same name, or Koin cannot match
 * them.
 */
const val APP_SCOPE_QUALIFIER = "AppScope"
val contentModule = module {
    // ===== Repositorios Live =====
    single<VideosLiveRepository> { VideosLiveRepositoryImpl(get<FirestoreRepository>()) }
    single<ImagesLiveRepository> { ImagesLiveRepositoryImpl(get<FirestoreRepository>()) }
    single<TransactionsLiveRepository> { TransactionsLiveRepositoryImpl(get<FirestoreRepository>()) }
    single<CategoriesRepository> { CategoriesRepositoryImpl(get<FirestoreRepository>()) }
    single<KitRepository> { KitRepositoryImpl(get<FirestoreRepository>()) }

    // SupervisorJob stops one failing child coroutine from cancelling the scope and its siblings,
    // and Dispatchers.Default keeps the work off the main thread. Nothing in this module cancels
    // the scope.
    single<CoroutineScope>(named(APP_SCOPE_QUALIFIER)) {
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }

    // ===== Backfiller =====
    single {
        // UserSessionRepository is declared in configModule, so both modules must be loaded for
        // this to resolve.
        ImageUrlBackfiller(
            userSession = get<UserSessionRepository>(),
            imagesLive = get<ImagesLiveRepository>(),
            firestoreRepository = get<FirestoreRepository>(),
            appScope = get<CoroutineScope>(named(APP_SCOPE_QUALIFIER))
        )
    }
}
