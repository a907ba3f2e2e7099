/*
 * Shows a chat screen in three stages chosen by uiState.screenStage: a microphone guide, a guide
 * that explains the two speaker buttons, and the message list. State comes in only as parameters,
 * and every change goes out through updateState or the callbacks; the screen keeps just its dialog
 * flags and scroll position. The guide moves forward by copying uiState with the next stage:
 * GUIDE_RECORD goes to GUIDE_CHOICE once record access is granted, and GUIDE_CHOICE goes to CHAT.
 * In CHAT each message becomes an AudioCard, and the Save action on a card opens SaveDialog, which
 * passes only a non-empty name to onClickSave.
 */
package com.zalmelio.cat.translator.ui.chat

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog

import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.data.entity.Message
import com.zalmelio.cat.translator.service.AudioPlayerUiState
import com.zalmelio.cat.translator.ui.ButtonGradientSmall
import com.zalmelio.cat.translator.ui.CancelableDialog
import com.zalmelio.cat.translator.ui.ChoiceButtons
import com.zalmelio.cat.translator.ui.CustomIconButton
import com.zalmelio.cat.translator.ui.CustomTextField
import com.zalmelio.cat.translator.ui.NavigationBar
import com.zalmelio.cat.translator.ui.ScreenColumn
import com.zalmelio.cat.translator.ui.Title
import com.zalmelio.cat.translator.ui.Title2
import com.zalmelio.cat.translator.ui.TopToolbar
import com.zalmelio.cat.translator.ui.theme.ButtonBlue
import com.zalmelio.cat.translator.ui.theme.PrimaryBrush

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Holds no state of its own, so the caller owns uiState and must feed the copy passed to
 * updateState back in for a stage change to show. The weight on the animated area lets it take the
 * space left over by the toolbar and the navigation bar.
 */
@Composable
fun ChatScreen(
    messages: List<Message>,
    uiState: ChatUiState,
    audioState: AudioPlayerUiState,
    updateState: (ChatUiState) -> Unit,
    navigateToSettings: () -> Unit,
    navigateToRoute: (String) -> Unit,
    onClickPet: () -> Unit,
    onClickHuman: () -> Unit,
    onClickClear: () -> Unit,
    onClickSave: (audioName: String) -> Unit,
    onClickPlay: (message: Message) -> Unit,
    onSeekTo: (percent: Float) -> Unit,
    isCurrentAudio: (Message) -> Boolean,
    requestRecordAudioPermission: () -> Unit
) {
    ScreenColumn {
        Spacer(modifier = Modifier.height(10.sdp))
        TopToolbar(
            titleId = R.string.translator,
            subtitleId = R.string.translator_ai,
            onNavigationClick = navigateToSettings
        )
        // The lambda's argument is the target stage, so during a fade the outgoing branch keeps
        // drawing its own stage. Each branch still reads the latest uiState.
        AnimatedContent(
            targetState = uiState.screenStage,
            modifier = Modifier.weight(1F),
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            content = {
                when (it) {
                    ChatScreenStage.GUIDE_RECORD -> ChatStageMicro(
                        uiState = uiState,
                        updateState = updateState,
                        requestRecordAudioPermission = requestRecordAudioPermission
                    )

                    ChatScreenStage.GUIDE_CHOICE -> ChatStageChoice(
                        uiState = uiState,
                        updateState = updateState
                    )

                    ChatScreenStage.CHAT -> Chat(
                        messages = messages,
                        uiState = uiState,
                        audioState = audioState,
                        onClickPet = onClickPet,
                        onClickHuman = onClickHuman,
                        onClickClear = onClickClear,
                        onClickSave = onClickSave,
                        onClickPlay = onClickPlay,
                        onSeekTo = onSeekTo,
                        isCurrentAudio = isCurrentAudio
                    )
                }
            }
        )

        // Passing R.string.chat marks this screen's entry as the current route in the bar.
        NavigationBar(navigateToRoute = navigateToRoute, currentRouteResId = R.string.chat)
    }
}

/**
 * Uses an empty message list and default states, so it shows whichever stage ChatUiState() starts
 * in.
 */
@Preview(showBackground = true)
@Composable
private fun TranslatorScreenPreview() {
    ChatScreen(
        messages = emptyList(),
        uiState = ChatUiState(),
        audioState = AudioPlayerUiState(),
        updateState = {},
        navigateToSettings = {},
        navigateToRoute = {},
        onClickPet = {},
        onClickHuman = {},
        onClickClear = {},
        onClickSave = {},
        onClickPlay = {},
        onSeekTo = {},
        isCurrentAudio = { false },
        requestRecordAudioPermission = {}
    )
}

/**
 * First guide stage, which asks for the microphone before the user can move on.
 */
@Composable
fun ChatStageMicro(
    uiState: ChatUiState,
    updateState: (ChatUiState) -> Unit,
    requestRecordAudioPermission: () -> Unit
) {
    // Kept with rememberSaveable so an open help dialog stays open after the activity is
    // recreated.
    var helpRequired by rememberSaveable { mutableStateOf(false) }
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier.fillMaxSize()
    ) {
        // The weighted spacer takes the free height, which pushes the guide content to the bottom
        // of the stage.
        Spacer(modifier = Modifier.weight(1F))
        // The arrow image and the column share this Box, so the arrow is drawn under the column at
        // the bottom-start corner. Its 71.sdp bottom padding raises it above the button row.
        Box(
            contentAlignment = Alignment.BottomStart
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_guide),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 3.sdp, bottom = 71.sdp)
                    .height(105.sdp)
            )
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_cat_guide),
                    contentDescription = "Cat teacher",
                    modifier = Modifier.height(138.sdp)
                )
                Spacer(modifier = Modifier.height(10.sdp))
                Title2(textId = R.string.press_micro, fontSize = 13)
                Spacer(modifier = Modifier.height(85.sdp))
                // Offset the row so the microphone sits centred under the guide
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(start = 32.sdp + 22.sdp)
                ) {
                    // With access, the button moves on to the next stage. Without it, the button
                    // only calls requestRecordAudioPermission and the stage stays put, so a later
                    // press checks hasRecordAudioAccess again.
                    CustomIconButton(
                        iconRes = R.drawable.ic_microphone,
                        width = 62.sdp,
                        height = 24.sdp,
                        tint = Color.White,
                        background = PrimaryBrush,
                        onClick = {
                            if (uiState.hasRecordAudioAccess) {
                                // copy changes only screenStage and keeps every other field of the
                                // current state.
                                updateState(
                                    uiState.copy(screenStage = ChatScreenStage.GUIDE_CHOICE)
                                )
                            } else {
                                requestRecordAudioPermission()
                            }
                        }
                    )
                    Spacer(modifier = Modifier.width(22.sdp))
                    // Sets only the local flag and does not touch uiState.
                    CustomIconButton(
                        iconRes = R.drawable.ic_help,
                        width = 32.sdp,
                        height = 16.sdp,
                        tint = ButtonBlue,
                        onClick = { helpRequired = true }
                    )
                }
                Spacer(modifier = Modifier.height(16.sdp))
            }
        }
        // AiFunctionDialog is a Compose Dialog and opens in its own window, so where it sits in
        // this Column does not affect the layout. Dismissing it clears the flag, which removes it.
        if (helpRequired) {
            AiFunctionDialog(onDismissRequest = { helpRequired = false })
        }
    }
}

/**
 * Second guide stage, which explains the paw and user buttons before the chat opens.
 */
@Composable
fun ChatStageChoice(
    uiState: ChatUiState,
    updateState: (ChatUiState) -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier.fillMaxSize()
    ) {
        Spacer(modifier = Modifier.weight(1F))

        Image(
            painter = painterResource(id = R.drawable.ic_cat_guide),
            contentDescription = "Cat teacher",
            modifier = Modifier.height(138.sdp)
        )
        Spacer(modifier = Modifier.height(13.sdp))
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.padding(horizontal = 26.sdp)
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Disabled and given an empty click handler, because here the icon only labels the
                // description next to it.
                CustomIconButton(
                    iconRes = R.drawable.ic_paw,
                    width = 29.sdp,
                    height = 16.sdp,
                    tint = Color.Black,
                    enabled = false,
                    onClick = {}
                )
                Spacer(modifier = Modifier.width(10.sdp))
                Title2(textId = R.string.paw_description, textAlign = TextAlign.Start)
            }
            Spacer(modifier = Modifier.height(16.sdp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CustomIconButton(
                    iconRes = R.drawable.ic_user,
                    width = 29.sdp,
                    height = 16.sdp,
                    tint = Color.Black,
                    enabled = false,
                    onClick = {}
                )
                Spacer(modifier = Modifier.width(10.sdp))
                Title2(textId = R.string.user_description, textAlign = TextAlign.Start)
            }
        }
        Spacer(modifier = Modifier.height(43.sdp))
        // ChoiceButtons gets a fresh default ChatUiState, not the current one. Both choices just
        // copy uiState with stage CHAT; neither calls the onClickPet or onClickHuman callbacks of
        // ChatScreen.
        ChoiceButtons(
            uiState = ChatUiState(),
            onClickPet = {
                updateState(
                    uiState.copy(
                        screenStage = ChatScreenStage.CHAT
                    )
                )
            },
            onClickHuman = {
                updateState(
                    uiState.copy(
                        screenStage = ChatScreenStage.CHAT
                    )
                )
            }
        )
    }
}

/**
 * Message list with ChoiceButtons pinned to the bottom. Playback progress and the playing flag
 * come from audioState, and only the message for which isCurrentAudio is true receives them.
 */
@Composable
fun Chat(
    messages: List<Message>,
    uiState: ChatUiState,
    audioState: AudioPlayerUiState,
    onClickPet: () -> Unit,
    onClickHuman: () -> Unit,
    onClickClear: () -> Unit,
    onClickSave: (audioName: String) -> Unit,
    onClickPlay: (message: Message) -> Unit,
    onSeekTo: (percent: Float) -> Unit,
    isCurrentAudio: (Message) -> Boolean
) {
    // One flag serves every card, and the dialog does not learn which card asked. Only the typed
    // name reaches onClickSave.
    var saveDialogRequired by rememberSaveable { mutableStateOf(false) }
    val listState = rememberLazyListState()

    // Keep the newest message in view
    LaunchedEffect(messages) {
        // The guard is needed because an empty list would give index -1. LaunchedEffect restarts
        // when the list changes by equality; with 5 messages it scrolls to index 4.
        if (messages.isNotEmpty()) {
            listState.animateScrollToItem(messages.size - 1)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 13.sdp)
            .padding(top = 13.sdp),
        contentAlignment = Alignment.BottomCenter
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState
        ) {
            // Keys are the message ordinals, and LazyColumn allows no two items with the same key,
            // so each ordinal must be unique within the list.
            items(
                items = messages,
                key = { it.ordinal },
                itemContent = { message ->
                    AudioCard(
                        message = message,
                        isLastMessage = message == messages.last(),
                        uiState = uiState,
                        onClickPlay = onClickPlay,
                        onSeekTo = onSeekTo,
                        onClickClear = onClickClear,
                        onClickSave = { saveDialogRequired = true },
                        isCurrentAudio = isCurrentAudio(message),
                        progress = if (isCurrentAudio(message)) audioState.progress else 0f,
                        isPlaying = isCurrentAudio(message) && audioState.isPlaying
                    )
                }
            )
        }
        // Drawn after the LazyColumn in the same Box, so it sits on top of the list at the bottom
        // centre, and the last items can scroll under it.
        ChoiceButtons(uiState, onClickPet, onClickHuman)
        // The card's own Save action only sets the flag. The typed name goes to the outer
        // onClickSave through this dialog.
        if (saveDialogRequired) {
            SaveDialog(
                onClickSave = onClickSave,
                onDismissRequest = { saveDialogRequired = false }
            )
        }
    }
}

/**
 * Modal dialog that explains the AI function. Tapping outside it and pressing OK both call
 * onDismissRequest, so the caller decides when it goes away.
 */
@Composable
fun AiFunctionDialog(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit
) {
    // The modifier parameter styles the white rounded card inside the dialog, not the Dialog
    // window.
    Dialog(
        onDismissRequest = onDismissRequest,
        content = {
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(26.sdp))
                    .padding(vertical = 16.sdp, horizontal = 13.sdp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_robot),
                    contentDescription = null,
                    modifier = Modifier.height(103.sdp)
                )
                Spacer(modifier = Modifier.height(10.sdp))
                // The font family is built here from a font resource, not taken from a theme
                // style, so a change to the theme won't reach this heading.
                Text(
                    text = stringResource(R.string.ai_function),
                    color = ButtonBlue,
                    fontFamily = FontFamily(Font(R.font.red_hat_display_black)),
                    fontSize = 17.ssp,
                )
                Spacer(modifier = Modifier.height(6.sdp))
                Title2(textId = R.string.ai_function_description)
                Spacer(modifier = Modifier.height(10.sdp))
                ButtonGradientSmall(textId = R.string.ok, onClick = onDismissRequest)
            }
        }
    )
}

/**
 * Wraps the dialog in ScreenColumn so the preview shows it over the screen's usual container.
 */
@Preview(showBackground = true)
@Composable
private fun AiFunctionDialogPreview() {
    ScreenColumn {
        AiFunctionDialog(onDismissRequest = {})
    }
}

/**
 * Asks for a name and saves under it. The keyboard's Done action and the Save button follow the
 * same rule: with non-empty text they call onClickSave first and then onDismissRequest, so the
 * caller gets the name before the dialog closes.
 */
@Composable
fun SaveDialog(
    modifier: Modifier = Modifier,
    onClickSave: (audioName: String) -> Unit,
    onDismissRequest: () -> Unit
) {
    CancelableDialog(
        modifier = modifier,
        horizontalPadding = 24.sdp,
        verticalPadding = 13.sdp,
        onDismissRequest = onDismissRequest
    ) {
        Title(textId = R.string.save)
        Spacer(modifier = Modifier.height(3.sdp))
        Title2(textId = R.string.give_story_name)
        Spacer(modifier = Modifier.height(16.sdp))
        // Declared inside the dialog content, so the field starts empty each time the dialog
        // opens. It survives recreation while the dialog is shown.
        var text by rememberSaveable { mutableStateOf("") }
        CustomTextField(
            value = text,
            unfocusedIndicatorColor = Color(0xFFF1F3F5),
            onValueChange = {
                text = it
            },
            onDone = {
                if (text.isNotEmpty()) {
                    onClickSave(text)
                    onDismissRequest()
                }
            }
        )
        Spacer(modifier = Modifier.height(16.sdp))
        ButtonGradientSmall(textId = R.string.save) {
            // The same guard as the Done action, so an empty name leaves the dialog open and saves
            // nothing.
            if (text.isNotEmpty()) {
                onClickSave(text)
                onDismissRequest()
            }
        }
        Spacer(modifier = Modifier.height(19.sdp))
    }
}

/**
 * Callbacks are no-ops, so Save and dismiss do nothing in the preview.
 */
@Preview(showBackground = true)
@Composable
private fun SaveDialogPreview() {
    ScreenColumn {
        SaveDialog(onClickSave = {}, onDismissRequest = {})
    }
}
