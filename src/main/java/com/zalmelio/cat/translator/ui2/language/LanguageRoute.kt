/*
 * Connects the language screen to its view model: state supplies the list and current selection,
 * taps update the selection, and Save applies the chosen code, then leaves.
 */
package com.zalmelio.cat.translator.ui2.language

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.zalmelio.cat.translator.setOnBrightSystemBars
import org.koin.androidx.compose.koinViewModel

@Composable
fun LanguageRoute(
    onBack: () -> Unit,
    vm: LanguageVM = koinViewModel(),
) {
    val activity = LocalActivity.current as ComponentActivity
    // Keyed on Unit, so the system bar styling runs once on first composition.
    LaunchedEffect(Unit) {
        activity.setOnBrightSystemBars()
    }
    val uiState = vm.uiState

    LanguageScreen(
        languages = uiState.languages,
        item = uiState.selectedLanguage,
        onSelectLanguage = vm::selectLanguage,
        onSave = {
            vm.uiState.selectedLanguage?.also {
                // Skipped when nothing is selected, so Save then neither applies a language nor
                // navigates back.
                vm.setLanguage(it.code)
                onBack()
            }
        },
        onBack = onBack,
    )
}
