/*
 * Supplies the shared FirebaseRemoteConfig instance and builds the review sign-in provider on top
 * of it.
 */
package com.zalmelio.cat.translator.di

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zalmelio.cat.translator.domain.review.ReviewSignInProvider
import com.zalmelio.cat.translator.domain.review.ReviewSignInProviderImpl
import org.koin.dsl.module

val reviewModule = module {
    single<FirebaseRemoteConfig> { FirebaseRemoteConfig.getInstance() }
    single<ReviewSignInProvider> { ReviewSignInProviderImpl(remoteConfig = get()) }
}
