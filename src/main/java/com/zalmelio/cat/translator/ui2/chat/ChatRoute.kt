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
    val uiState by model.translatorUiState.collectAsStateWithLifecycle()
    val recentStyle by model.recentlyUnlockedStyle.collectAsStateWithLifecycle()
    val coachVisible by model.coachVisible.collectAsStateWithLifecycle()
    // Assumes the screen is hosted in a ComponentActivity. The cast throws if there is no activity
    // or it is another type.
    val component = LocalActivity.current as ComponentActivity
    val analytics = koinInject<AmplitudeRepository>()

    // Keyed on Unit, so this runs once each time the route enters composition. Recomposition does
    // not repeat the bar styling or log the view again.
    LaunchedEffect(Unit) {
        component.setOnBrightSystemBars()
        analytics.logEvent(Event.record_view)
    }

    // Only the permission result is reported. The tap that asked for it is not forwarded here, so
    // after a grant the user taps again to record.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = model::onPermissionChange,
    )

    // Unlike the lifecycle-aware collectors above, this keeps collecting while the activity is
    // stopped.
    val messages by model.messages.collectAsState()

    ChatScreen(
        messages = messages,
        coins = uiState.coins,
        uiState = model.uiState,
        audioState = model.audioState,
        hasChatStylesAccess = uiState.hasChatStylesAccess,
        progressStyle = uiState.progressStyle,
        progressCurrent = uiState.progressCurrent,
        progressTarget = uiState.progressTarget,
        recentlyUnlockedStyle = recentStyle,
        coachVisible = coachVisible,

        onClickSettings = { model.onEvent(ChatEvent.ClickSettings) },
        onClickTokensPaywall = { model.onEvent(ChatEvent.ClickTokensPaywall) },
        onClickMainPaywall = { model.onEvent(ChatEvent.ClickMainPaywall) },
        onClickLanguage = { model.onEvent(ChatEvent.ClickLanguage) },
        onClickStyleProgress = { model.onEvent(ChatEvent.ClickStyleProgress) },

        onClickHuman = {
            when (model.uiState.hasRecordAudioAccess) {
                true -> model.onEvent(ChatEvent.ClickHuman)
                false -> permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
        },
        onClickPet = {
            when (model.uiState.hasRecordAudioAccess) {
                true -> model.onEvent(ChatEvent.ClickPet)
                false -> permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
        },

        onDismissStyleUnlocked = { model.onEvent(ChatEvent.DismissStyleUnlocked) },
        onCoachShowMe = { model.onEvent(ChatEvent.CoachShowMe) },
        onCoachLater = { model.onEvent(ChatEvent.CoachLater) },

        onClickPlay = model::onClickPlay,
        onSeek = model::onSeekTo,
        isCurrentAudio = model::isCurrentAudio,

        onNavigate = onNavigate,
        1,
    )
}
