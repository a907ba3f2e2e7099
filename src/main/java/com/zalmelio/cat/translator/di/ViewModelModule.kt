/*
 * Registers the Koin view-model definitions that screens use to get view models with their
 * dependencies filled in from the container. Simple view models use constructor references that
 * Koin fills by type. The rest use explicit lambdas because they need the Android Application or
 * values the caller passes in at request time, such as a SavedStateHandle, paywall placements or
 * an onboarding flow. The module only works after it is loaded into a started Koin context
 * together with modules that define the resolved types.
 */
package com.zalmelio.cat.translator.di

import androidx.lifecycle.SavedStateHandle
import com.zalmelio.cat.translator.ui.banner.BannerVM
import com.zalmelio.cat.translator.ui.game.NewGamesViewModel
import com.zalmelio.cat.translator.ui.game.PlayGameViewModel
import com.zalmelio.cat.translator.ui.history.HistoryViewModel
import com.zalmelio.cat.translator.ui.magic.MagicVM
import com.zalmelio.cat.translator.ui.magic.football.FootballTeamVM
import com.zalmelio.cat.translator.ui.magic.generate.GenerateVM
import com.zalmelio.cat.translator.ui.profile.ProfileEditViewModel
import com.zalmelio.cat.translator.ui.profile.ProfileListViewModel
import com.zalmelio.cat.translator.ui.settings.SettingsViewModel
import com.zalmelio.cat.translator.ui.vocabulary.VocabularyVM
import com.zalmelio.cat.translator.ui2.activatesub.ActivateSubCodeViewModel
import com.zalmelio.cat.translator.ui2.activatesub.ActivateSubEmailViewModel
import com.zalmelio.cat.translator.ui2.chat.ChatViewModel
import com.zalmelio.cat.translator.ui2.language.LanguageVM
import com.zalmelio.cat.translator.ui2.onboarding.OnboardingContainerViewModel
import com.zalmelio.cat.translator.ui2.onboarding.OnboardingFlow
import com.zalmelio.cat.translator.ui2.onboarding.OnboardingPlacements
import com.zalmelio.cat.translator.ui2.paywall.PaywallChainPlacements
import com.zalmelio.cat.translator.ui2.paywall.PaywallContainerViewModel
import com.zalmelio.cat.translator.ui2.style.StyleViewModel
import com.zalmelio.cat.translator.ui2.survey.Survey2ViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.dsl.viewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

val viewModelModule = module {
    // viewModelOf resolves each constructor parameter by type. If a parameter's type has no
    // definition, the failure happens when the view model is first requested, not when the module
    // is loaded.
    viewModelOf(::NewGamesViewModel)
    viewModelOf(::VocabularyVM)
    // androidApplication() needs Koin to have been started with the Android context, or resolution
    // throws.
    viewModel {
        HistoryViewModel(
            androidApplication(),
            get()
        )
    }
    // Each get() takes its type from the constructor parameter at the same position, so the
    // trailing comments are only notes. A new constructor parameter needs one more get() here.
    viewModel {
        ChatViewModel(
            androidApplication(),
            get(), // AudioRecorder
            get(), // VoiceToTextParser
            get(), // CatRepository
            get(), // ConversationRepository
            get(), // MessageRepository
            get(), // FirebaseFunctionsService
            get(), // SoundClassificationService
            get(), // SubscriptionStateRepository
            get(), // CoinsRepository
            get(), // ChatStyleRepository
            get(), // NavigationManagerContract
            get(), // PaywallNavigationBus
            get()  // PreferencesRepository
        )
    }
    // The destructured value comes from the caller's parametersOf. A caller that passes no
    // SavedStateHandle in first place makes resolution fail.
    viewModel { (savedStateHandle: SavedStateHandle) ->
        PlayGameViewModel(
            savedStateHandle = savedStateHandle,
            preferencesRepository = get()
        )
    }

    viewModelOf(::ProfileListViewModel)
    // Like PlayGameViewModel, this needs a SavedStateHandle from the caller as the first
    // parameter.
    viewModel {(savedStateHandle: SavedStateHandle) ->
        ProfileEditViewModel(
            savedStateHandle, get()
        )
    }
    viewModelOf(::SettingsViewModel)
    viewModelOf(::Survey2ViewModel)
    viewModelOf(::BannerVM)
    viewModelOf(::MagicVM)
    viewModelOf(::GenerateVM)
    viewModelOf(::FootballTeamVM)
    viewModelOf(::LanguageVM)
    viewModelOf(::StyleViewModel)
    viewModelOf(::ActivateSubEmailViewModel)
    viewModel { (savedStateHandle: SavedStateHandle) ->
        ActivateSubCodeViewModel(savedStateHandle, get(), get(), get())
    }
    // Placements are supplied on each request, so different callers can build containers with
    // different placements.
    viewModel { (placements: PaywallChainPlacements) ->
        PaywallContainerViewModel(
            placements,
            get(), // PaywallDisplayRules
            get(), // SubscriptionStateRepository
            get()  // AppConfigRepository
        )
    }
    // Parameters are matched by position, so callers must pass the flow first and the placements
    // second.
    viewModel { (flow: OnboardingFlow, placements: OnboardingPlacements) ->
        OnboardingContainerViewModel(
            flow,
            placements,
            get() // SubscriptionStateRepository
        )
    }
}
