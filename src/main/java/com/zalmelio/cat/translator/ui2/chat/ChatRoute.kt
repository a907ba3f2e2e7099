/*
 * Connects ChatViewModel to ChatScreen: it reads the view model's state flows, passes their values
 * down, and turns each screen callback into a ChatEvent or a direct view model call. On first
 * composition it switches to bright system bars and logs a record view event. The two record
 * buttons check microphone access first. Without access they ask for the RECORD_AUDIO permission,
 * whose result goes to onPermissionChange.
 */
package com.zalmelio.cat.translator.ui2.chat

import android.Manifest
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalmelio.cat.translator.data.repository.AmplitudeRepository
import com.zalmelio.cat.translator.data.repository.Event
import com.zalmelio.cat.translator.setOnBrightSystemBars
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun ChatRoute(
    model: ChatViewModel = koinViewModel(),
    onNavigate: (String) -> Unit = {},
) {
    // These three flows use lifecycle-aware collection, so they stop collecting while the screen
    // is below STARTED. The messages flow further down uses plain collectAsState and keeps
    // collecting.
    val uiState by model.translatorUiState.collectAsStateWithLifecycle()
    val recentStyle by model.recentlyUnlockedStyle.collectAsStateWithLifecycle()
    val coachVisible by model.coachVisible.collectAsStateWithLifecycle()
    // The cast throws if the host activity is null or not a ComponentActivity.
    val activity = LocalActivity.current as ComponentActivity
    val analytics = koinInject<AmplitudeRepository>()

    // Keyed on Unit, so it runs once each time this route enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        activity.setOnBrightSystemBars()
        analytics.logEvent(Event.record_view)
    }

    // The launcher is remembered across recompositions and hands the granted Boolean to the view
    // model.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = model::onPermissionChange,
    )

    val messages by model.messages.collectAsState()

    ChatScreen(
        messages = messages,
        coins = uiState.coins,
        state = model.uiState,
        audioState = model.audioState,
        showStyleBlock = uiState.hasChatStylesAccess,
        style = uiState.progressStyle,
        styleProgress = uiState.progressCurrent,
        styleProgressTotal = uiState.progressTarget,
        unlockingStyle = recentStyle,
        isCoachMarkEnabled = coachVisible,

        onSettingsClick = { model.onEvent(ChatEvent.ClickSettings) },
        onCoinsClick = { model.onEvent(ChatEvent.ClickTokensPaywall) },
        onMainPaywallClick = { model.onEvent(ChatEvent.ClickMainPaywall) },
        onLanguageClick = { model.onEvent(ChatEvent.ClickLanguage) },
        onStyleClick = { model.onEvent(ChatEvent.ClickStyleProgress) },

        onHumanRecordClick = {
            when (model.uiState.hasRecordAudioAccess) {
                // Access is read from model.uiState when the button is tapped. When it is false,
                // the tap only launches the permission request and sends no ChatEvent.
                true -> model.onEvent(ChatEvent.ClickHuman)
                false -> permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
        },
        onPetRecordClick = {
            when (model.uiState.hasRecordAudioAccess) {
                true -> model.onEvent(ChatEvent.ClickPet)
                false -> permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
        },

        onDismissStyleUnlocked = { model.onEvent(ChatEvent.DismissStyleUnlocked) },
        onCoachMarkDismiss = { model.onEvent(ChatEvent.CoachLater) },
        onCoachMarkAction = { model.onEvent(ChatEvent.CoachShowMe) },

        onMessageClick = model::onClickPlay,
        onPlaybackSeek = model::onSeekTo,
        isCurrentAudio = model::isCurrentAudio,

        onTabSelect = onNavigate,
        1,
    )
}
