/*
 * Draws the main chat screen as a stateless composable: every value comes in as a parameter and
 * every user action goes out through a callback, so the caller owns all state. A vertical column
 * stacks a gradient header, an offline banner, the message list, the record input and the tab bar.
 * Two overlays are drawn on top of that column: a style-unlocked overlay and, under several
 * conditions, a coach mark. The only state kept here is the on-screen rectangle of the style
 * block, which the header records during layout and the coach mark reads to place itself.
 */
package com.zalmelio.cat.translator.ui2.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.toSize
import com.zalmelio.cat.translator.data.entity.Message
import com.zalmelio.cat.translator.domain.chat.ChatStyle
import com.zalmelio.cat.translator.service.AudioPlayerUiState
import com.zalmelio.cat.translator.ui2.components.NoInternetBanner
import com.zalmelio.cat.translator.ui2.components.StyleBlock
import com.zalmelio.cat.translator.ui2.components.StyleProgressBlock
import com.zalmelio.cat.translator.ui2.components.StyleUnlockedOverlay
import com.zalmelio.cat.translator.ui2.components.TranslatorChatContent
import com.zalmelio.cat.translator.ui2.components.TranslatorChatInput
import com.zalmelio.cat.translator.ui2.components.TranslatorNavBar
import com.zalmelio.cat.translator.ui2.components.TranslatorTabBar
import com.zalmelio.cat.translator.ui2.components.rememberIsOnline
import com.zalmelio.cat.translator.ui2.theme.Translator2Colors
import ir.kaaveh.sdpcompose.sdp
import java.util.Locale

/**
 * Every parameter has a default, so the preview can call it with only a few arguments.
 * selectedTabIndex defaults to 1 and is passed straight to the tab bar.
 */
@Composable
fun ChatScreen(
    messages: List<Message> = emptyList(),
    coins: Int = 0,
    state: ChatUiState = ChatUiState(hasRecordAudioAccess = false),
    audioState: AudioPlayerUiState = AudioPlayerUiState(),
    showStyleBlock: Boolean = false,
    style: ChatStyle = ChatStyle.DEFAULT,
    styleProgress: Int = 0,
    styleProgressTotal: Int? = null,
    unlockingStyle: ChatStyle? = null,
    isCoachMarkEnabled: Boolean = false,
    onSettingsClick: () -> Unit = {},
    onCoinsClick: () -> Unit = {},
    onMainPaywallClick: () -> Unit = {},
    onLanguageClick: () -> Unit = {},
    onStyleClick: () -> Unit = {},
    onHumanRecordClick: () -> Unit = {},
    onPetRecordClick: () -> Unit = {},
    onDismissStyleUnlocked: () -> Unit = {},
    onCoachMarkDismiss: () -> Unit = {},
    onCoachMarkAction: () -> Unit = {},
    onMessageClick: (Message) -> Unit = {},
    onPlaybackSeek: (Float) -> Unit = {},
    isCurrentAudio: (Message) -> Boolean = { false },
    onTabSelect: (String) -> Unit = {},
    selectedTabIndex: Int = 1,
) {
    // Holds the style block's bounds in root coordinates. It stays null until the first layout
    // pass, so the coach mark must cope with a null rect.
    val anchorRect = remember { mutableStateOf<Rect?>(null) }
    // The outer Box draws its later children on top of earlier ones, which lets the two overlays
    // cover the whole column.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxSize()
            .background(color = Translator2Colors.backgroundPrimary)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Translator2Colors.backgroundPrimary,
                                Translator2Colors.backgroundPrimary.copy(alpha = 0f)
                            )
                        )
                    )
            ) {
                Column {
                    TranslatorNavBar(
                        coins = coins,
                        language = Locale.getDefault().toLanguageTag(),
                        settingsClick = onSettingsClick,
                        coinClick = onCoinsClick,
                        extraClick = onMainPaywallClick,
                        languageClick = onLanguageClick,
                    )

                    // One modifier is shared by both style blocks. Whichever block is shown writes
                    // its position and size into anchorRect on each layout.
                    val modifier = Modifier
                        .padding(horizontal = 10.sdp, vertical = 2.sdp)
                        .onGloballyPositioned { coords ->
                            anchorRect.value = Rect(coords.positionInRoot(), coords.size.toSize())
                        }

                    // showStyleBlock picks the plain StyleBlock; otherwise the progress block is
                    // shown. The coach mark below requires !showStyleBlock, so its anchor always
                    // comes from StyleProgressBlock.
                    if (showStyleBlock) {
                        StyleBlock(
                            selectedStyle = style,
                            onClick = onStyleClick,
                            modifier = modifier,
                        )
                    } else {
                        // total is nullable and is passed through unchanged. How a null total is
                        // drawn is left to StyleProgressBlock.
                        StyleProgressBlock(
                            style = style,
                            current = styleProgress,
                            total = styleProgressTotal,
                            onClick = onStyleClick,
                            modifier = modifier
                        )
                    }
                }
            }

            // Reads connectivity as Compose state, so the banner shows or hides when the network
            // changes, with no action from the caller.
            val isOnline by rememberIsOnline()
            NoInternetBanner(visible = !isOnline)

            // weight(1f) gives the message list all the height left over after the header, input
            // and tab bar. A retry reuses the pet-record callback, and an action reuses the
            // paywall callback.
            TranslatorChatContent(
                messages = messages,
                audioState = audioState,
                onClickPlay = onMessageClick,
                onSeekTo = onPlaybackSeek,
                isCurrentAudio = isCurrentAudio,
                onRetry = onPetRecordClick,
                onAction = onMainPaywallClick,
                modifier = Modifier.weight(1f).fillMaxWidth(),
            )

            TranslatorChatInput(
                stage = state.chatStage,
                onHumanRecordClick = onHumanRecordClick,
                onPetRecordClick = onPetRecordClick
            )

            // Only the tab bar gets navigationBarsPadding, which keeps it above the system
            // navigation bar; the column itself pads only for the status bar.
            TranslatorTabBar(
                selectedIndex = selectedTabIndex,
                onTabSelected = onTabSelect,
                modifier = Modifier.navigationBarsPadding()
            )
        }

        // Always composed; whether it shows depends on unlockingStyle, which may be null.
        StyleUnlockedOverlay(
            style = unlockingStyle,
            onDismiss = onDismissStyleUnlocked,
        )

        // The coach mark shows only when all four checks pass. For example, with coach marks
        // enabled, the progress block visible, record access granted, stage DEFAULT and
        // unlockingStyle null, it appears. A non-null unlockingStyle hides it, so it never stacks
        // with the unlock overlay.
        if (isCoachMarkEnabled
            && !showStyleBlock
            && state.hasRecordAudioAccess
            && (state.chatStage == ChatStage.DEFAULT && unlockingStyle == null)
        ) {
            ChatCoachMarkOverlay(
                rect = anchorRect.value,
                onShowMe = onCoachMarkAction,
                onLater = onCoachMarkDismiss,
            )
        }
    }
}

@Preview(
    heightDp = 840,
    widthDp = 384
)
@Composable
private fun ChatScreenPreview() {
    // Uses DEFAULT with record access granted, so two of the coach mark's checks pass. It stays
    // hidden because isCoachMarkEnabled keeps its default of false.
    val stage = ChatStage.DEFAULT

    ChatScreen(coins = 2, state = ChatUiState(chatStage = stage, hasRecordAudioAccess = true))
}
