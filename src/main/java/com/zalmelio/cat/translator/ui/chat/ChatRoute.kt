/*
 * Connects the chat screen to its view model. It collects the message flow as Compose state, reads
 * the UI and audio state and hands view model methods to ChatScreen as callbacks. It also
 * registers a permission launcher whose result goes to onPermissionChange, and the screen starts
 * that launcher through the requestRecordAudioPermission lambda.
 */
package com.zalmelio.cat.translator.ui.chat

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalmelio.cat.translator.ui.ViewModelProvider

/**
 * Composable serving as the entry point for the app's chat screen.
 *
 * See: [ChatScreen]
 */
@Composable
fun ChatRoute(
    viewModel: ChatViewModel = viewModel(factory = ViewModelProvider.factory),
    navigateToSettings: () -> Unit,
    navigateToRoute: (String) -> Unit,
) {
    // The launcher is registered during composition so that it survives recomposition, and its
    // Boolean grant result is passed straight to the view model.
    val requestRecordAudioPermission = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = viewModel::onPermissionChange,
    )

    // Collecting as state makes this route recompose each time a new message list is emitted.
    val messages by viewModel.messages.collectAsState()
    val uiState = viewModel.uiState
    val audioState = viewModel.audioState

    ChatScreen(
        messages = messages,
        uiState = uiState,
        audioState = audioState,
        updateState = viewModel::updateState,
        navigateToSettings = navigateToSettings,
        navigateToRoute = navigateToRoute,
        onClickPet = viewModel::onClickPet,
        onClickHuman = viewModel::onClickHuman,
        onClickClear = viewModel::onClickClear,
        onClickSave = viewModel::onClickSave,
        onClickPlay = viewModel::onClickPlay,
        onSeekTo = viewModel::onSeekTo,
        isCurrentAudio = viewModel::isCurrentAudio,
        requestRecordAudioPermission = { requestRecordAudioPermission.launch(android.Manifest.permission.RECORD_AUDIO) }
    )
}
