/*
 * Renders the saved-history screen: a toolbar, then either a placeholder that leads to the chat or
 * a scrollable list of saved conversations, an optional paywall banner, and the tab bar.
 * HistoryScreen chooses between EmptyHistory and History by whether the list is empty, and passes
 * the navigation, delete and audio callbacks through unchanged. History draws each conversation as
 * a header, its message bubbles and, when asked, a delete confirmation. One shared
 * AudioPlayerUiState supplies the progress and playing flag, which apply only to messages that
 * isCurrentAudio accepts. Deletion, playback and seeking are carried out by the caller's lambdas;
 * the only state kept here is each item's dialog flag.
 */
package com.zalmelio.cat.translator.ui.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import ir.kaaveh.sdpcompose.sdp
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.data.entity.ConversationWithMessages
import com.zalmelio.cat.translator.data.entity.Message
import com.zalmelio.cat.translator.getDate
import com.zalmelio.cat.translator.service.AudioPlayerUiState
import com.zalmelio.cat.translator.ui.ButtonGradientSmall
import com.zalmelio.cat.translator.ui.ChatItem
import com.zalmelio.cat.translator.ui.DeleteDialog
import com.zalmelio.cat.translator.ui.HistoryHeader
import com.zalmelio.cat.translator.ui.ScreenColumn
import com.zalmelio.cat.translator.ui.Title
import com.zalmelio.cat.translator.ui.Title2
import com.zalmelio.cat.translator.ui.TopToolbar
import com.zalmelio.cat.translator.ui.banner.BannerGetForFree
import com.zalmelio.cat.translator.ui.banner.BannerLimitedOffer
import com.zalmelio.cat.translator.ui.theme.PrimaryBrush
import com.zalmelio.cat.translator.ui2.components.TranslatorTabBar

/**
 * Stateless entry point for the history tab: every input comes from parameters, and every user
 * action is reported back through a lambda rather than handled here.
 */
@Composable
fun HistoryScreen(
    conversationsWithMessages: List<ConversationWithMessages>,
    audioState: AudioPlayerUiState,
    navigateToRoute: (route: String) -> Unit,
    navigateToSettings: () -> Unit,
    onClickDelete: (conversationWithMessages: ConversationWithMessages) -> Unit,
    onClickPlay: (Message) -> Unit,
    onSeekTo: (progress: Float) -> Unit,
    isCurrentAudio: (Message) -> Boolean,
    isPremium: Boolean,
    offerRemainingSeconds: Int, // > 0 -> show banner LimitedOffer, else -> BannerGetForFree
    navigateToSpecialPaywall: () -> Unit,
    navigateToMainPaywall: () -> Unit
) {
    ScreenColumn {
        Spacer(Modifier.height(10.sdp))
        TopToolbar(
            title = R.string.navigation_record,
            subtitle = R.string.history_saved,
            onClick = navigateToSettings
        )
        // Both the placeholder and the list take weight 1f, so whichever is shown fills the height
        // left between the toolbar and the banner and tab bar below.
        if (conversationsWithMessages.isEmpty()) {
            // Opening the chat goes through the same navigateToRoute callback as the tab bar,
            // using the route string "chat".
            EmptyHistory(Modifier.weight(1f), onClickOpenChat = { navigateToRoute("chat") })
        } else {
            History(
                Modifier.weight(1f),
                conversationsWithMessages,
                audioState,
                onClickDelete,
                onClickPlay,
                onSeekTo,
                isCurrentAudio
            )
        }
        // Premium users see no banner. Otherwise exactly one of the two banners is shown, chosen
        // by offerRemainingSeconds.
        if (!isPremium) {
            Box(modifier = Modifier.padding(3.sdp)) {
                if (offerRemainingSeconds > 0) {
                    BannerLimitedOffer(onClick = { navigateToSpecialPaywall() })
                } else {
                    BannerGetForFree(onClick = { navigateToMainPaywall() })
                }
            }
        }
        // Index 1 marks this screen's tab as selected, and tab choices go straight to
        // navigateToRoute.
        TranslatorTabBar(selectedIndex = 1, onTabSelected = navigateToRoute)
    }
}

@Preview
@Composable
private fun HistoryScreenPreview() {
    // An empty list with isPremium false and offerRemainingSeconds 0 previews the placeholder with
    // the BannerGetForFree banner.
    val conversationsWithMessages = listOf<ConversationWithMessages>()
    HistoryScreen(
        conversationsWithMessages,
        audioState = AudioPlayerUiState(),
        navigateToRoute = {},
        navigateToSettings = {},
        onClickDelete = {},
        onClickPlay = {},
        onSeekTo = {},
        isCurrentAudio = { false },
        isPremium = false,
        offerRemainingSeconds = 0,
        navigateToSpecialPaywall = {},
        navigateToMainPaywall = {}
    )
}

/**
 * The two weight(1f) spacers share the free height equally. This centres the image and texts in
 * the space above the button and keeps the button 26.sdp above the bottom edge.
 */
@Composable
fun EmptyHistory(
    modifier: Modifier = Modifier,
    onClickOpenChat: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.weight(1f))
        Image(
            painter = painterResource(R.drawable.ic_box),
            contentDescription = null,
            modifier = Modifier.size(88.sdp)
        )
        Spacer(Modifier.height(3.sdp))
        Title(textRes = R.string.empty, fontSize = 19)
        Spacer(Modifier.height(3.sdp))
        Title2(
            id = R.string.still_empty,
            fontSize = 13
        )
        Spacer(Modifier.weight(1f))
        ButtonGradientSmall(
            brush = PrimaryBrush,
            labelRes = R.string.open_chat,
            onClick = onClickOpenChat
        )
        Spacer(Modifier.height(26.sdp))
    }
}

/**
 * Lays out one entry per conversation in a LazyColumn. Each entry shows a header with name and
 * date, every message as a ChatItem, and a DeleteDialog while that entry's flag is set.
 */
@Composable
fun History(
    modifier: Modifier = Modifier,
    conversationsWithMessages: List<ConversationWithMessages>,
    audioState: AudioPlayerUiState,
    onClickDelete: (conversationWithMessages: ConversationWithMessages) -> Unit,
    onClickPlay: (Message) -> Unit,
    onSeekTo: (progress: Float) -> Unit,
    isCurrentAudio: (Message) -> Boolean
) {
    val context = LocalContext.current
    LazyColumn(modifier = modifier) {
        // Items are keyed by conversation id, so each item's rememberSaveable dialog flag stays
        // with its conversation when the list changes. LazyColumn rejects two items with the same
        // key, so the ids must be distinct.
        items(
            count = conversationsWithMessages.size,
            key = { i -> conversationsWithMessages[i].conversation.id }
        ) { index ->
            val conversation = conversationsWithMessages[index]
            // each conversation keeps its own dialog state
            var deleteDialogRequired by rememberSaveable {
                mutableStateOf(false)
            }
            Spacer(modifier = Modifier.height(13.sdp))
            HistoryHeader(
                name = conversation.conversation.name,
                date = if (conversation.messages.isNotEmpty()) {
                    // The shown date is the timestamp of the last message in the conversation's
                    // list. A conversation with no messages gets an empty date string instead.
                    context.getDate(
                        conversation.messages.last().timestamp
                    )
                } else {
                    ""
                },
                onClickDelete = { deleteDialogRequired = true })

            // data
            Spacer(modifier = Modifier.height(13.sdp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 13.sdp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                conversation.messages.forEach {
                    // Progress and isPlaying are taken from the shared audio state only when
                    // isCurrentAudio accepts this message. Any other message draws with progress
                    // 0f and not playing; for example, with progress 0.4 only the current message
                    // shows 0.4.
                    val currentAudio = isCurrentAudio(it)
                    ChatItem(
                        message = it,
                        progress = if (currentAudio) audioState.currentProgress else 0f,
                        isPlaying = currentAudio && audioState.isPlaying,
                        onClickPlay = onClickPlay,
                        onSeekTo = onSeekTo
                    )
                    Spacer(Modifier.height(6.sdp))
                }
                Spacer(Modifier.height(7.sdp))
            }
            // The confirm action hands the whole ConversationWithMessages to onClickDelete, and
            // only onDismissRequest clears the flag here. Any removal of the entry from the list
            // is left to the caller.
            if (deleteDialogRequired) {
                DeleteDialog(
                    titleRes = R.string.delete_dialog,
                    messageRes = R.string.delete_dialog_message,
                    onClickDelete = { onClickDelete(conversation) },
                    onDismissRequest = { deleteDialogRequired = false }
                )
            }
        }
    }
}
