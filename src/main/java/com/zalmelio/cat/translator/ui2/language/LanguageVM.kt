/*
 * Keeps the chosen language as Compose state and applies a language tag app-wide through
 * AppCompatDelegate; languageName renders a tag in its own language.
 */
package com.zalmelio.cat.translator.ui2.language

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.ViewModel
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import java.util.Locale

class LanguageVM(
    private val preferencesRepository: PreferencesRepository,
) : ViewModel() {

    var uiState by mutableStateOf(LanguageUiState())
        private set

    fun selectLanguage(language: LanguageItem) {
        // Only changes the screen state; the app locale stays as it is until setLanguage runs.
        uiState = uiState.copy(selectedLanguage = language)
    }

    fun setLanguage(code: String) {
        val appLocale: LocaleListCompat = LocaleListCompat.forLanguageTags(code)
        // Applies to the whole app, not just this screen, and AppCompat may recreate running
        // activities to show it.
        AppCompatDelegate.setApplicationLocales(appLocale)
    }
}

// Native display name of the language tag, with its first letter capitalized.
internal fun languageName(tag: String): String {
    val locale = Locale.forLanguageTag(tag)
    // For example, "fr" gives "français", then "Français".
    return locale.getDisplayName(locale).replaceFirstChar { it.uppercase(Locale.ROOT) }
}
