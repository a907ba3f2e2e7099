/*
 * Collects the settings view model's state for rendering and its one-shot actions for side
 * effects. Each action becomes an Intent started from the composition's context: a text share
 * shown through a chooser, or a browser view of a settings URL joined with a parameter. The screen
 * gets plain state values and method references, so its clicks go back into the model, which
 * decides which action to emit.
 */
package com.zalmelio.cat.translator.ui.settings

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

@Composable
fun SettingsRoute(
    model: SettingsViewModel = koinViewModel(),
) {
    val state by model.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Keyed on the model, so collection starts once and restarts only if a different model
    // instance is supplied.
    LaunchedEffect(model) {
        model.actions.collect { action ->
            when (action) {

                SettingsAction.ShareApp -> {
                    val sendIntent: Intent = Intent().apply {
                        // The lambda parameter `action` shadows Intent.action here
                        this.action = Intent.ACTION_SEND
                        putExtra(
                            Intent.EXTRA_TEXT,
                            "This Cat Translator is amazing!\nhttps://play.google.com/store/apps/details?id=${context.packageName}"
                        )
                        type = "text/plain"
                    }
                    val shareIntent = Intent.createChooser(sendIntent, null)
                    context.startActivity(shareIntent)
                }

                is SettingsAction.OpenUrl -> {
                    val browserIntent =
                        Intent(Intent.ACTION_VIEW, Uri.parse(action.url.url+action.param))
                    context.startActivity(browserIntent)
                }
            }
        }
    }

    SettingsScreen(
        web2waveUserId = state.web2waveUserId,
        isSubscribed = state.isSubscribed,
        isTrialCanceled = state.isTrialCanceled,
        onBackClick = model::onBackClick,
        onTermsClick = model::onTermsClick,
        onPrivacyClick = model::onPrivacyClick,
        onShareClick = model::onShareClick,
        onLanguageClick = model::onLanguageClick,
        onSignInClick = model::onSignInClick,
        onManageSubClick = model::onManageSubClick,
        onBannerClick = model::onBannerClick,
    )
}
