/*
 * Builds one shared ViewModelProvider.Factory with one initializer per view model class, and the
 * factory picks the initializer by the requested class. Each initializer runs with CreationExtras
 * as its receiver and gets its dependencies from the CatApplication returned by catApplication(),
 * mostly from its container. The initializers that call createSavedStateHandle need the extras to
 * carry the saved-state registry owner and view model store owner keys, or creation fails.
 */
package com.zalmelio.cat.translator.ui

import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.zalmelio.cat.translator.ui.chat.ChatViewModel
import com.zalmelio.cat.translator.ui.game.GameViewModel
import com.zalmelio.cat.translator.ui.game.PlayGameViewModel
import com.zalmelio.cat.translator.ui.history.HistoryViewModel
import com.zalmelio.cat.translator.ui.profile.ProfileEditViewModel
import com.zalmelio.cat.translator.ui.profile.ProfileListViewModel
import com.zalmelio.cat.translator.ui.profile.ProfileViewModelBase
import com.zalmelio.cat.translator.ui.settings.SettingsViewModel
import com.zalmelio.cat.translator.ui.survey.SurveyViewModel
import org.koin.android.ext.android.get

object ViewModelProvider {
    /**
     * An initializer runs only when the ViewModelStore has no cached instance of that class, so a
     * store holds at most one instance per class.
     */
    val factory : androidx.lifecycle.ViewModelProvider.Factory = viewModelFactory {
        initializer { SharedViewModel(catApplication().container.preferencesRepository) }
        initializer { ChatViewModel(
            application = this.catApplication(),
            audioRecorder = this.catApplication().audioRecorder,
            voiceToTextParser = this.catApplication().voiceToTextParser,
            catRepository = this.catApplication().container.catRepository,
            conversationRepository = this.catApplication().container.conversationRepository,
            messageRepository = this.catApplication().container.messageRepository,
            openAiService = this.catApplication().openAiService,
            soundClassification = this.catApplication().soundClassificationService,
        ) }
        initializer { GameViewModel() }
        // This builds a new SavedStateHandle from the current extras for each creation.
        initializer { PlayGameViewModel(this.createSavedStateHandle(), catApplication().container.preferencesRepository) }
        initializer { HistoryViewModel(
            application = this.catApplication(),
            conversationRepository = this.catApplication().container.conversationRepository
        ) }
        initializer { ProfileViewModelBase() }
        initializer { ProfileListViewModel(catApplication().container.catRepository) }
        initializer { ProfileEditViewModel(this.createSavedStateHandle(), catApplication().container.catRepository) }
        // Inside with, get() resolves from Koin through the application, which is
        // ComponentCallbacks. The three types are inferred from SettingsViewModel's parameters, so
        // changing those parameters changes what Koin must provide.
        initializer { with(catApplication()) { SettingsViewModel(container.preferencesRepository, get(), get(), get()) } }
        initializer { SurveyViewModel(
            preferencesRepository = this.catApplication().container.preferencesRepository,
            catRepository = this.catApplication().container.catRepository
        ) }
    }
}
