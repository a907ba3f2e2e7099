package com.zalmelio.cat.translator.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.animateBrushAsState
import com.zalmelio.cat.translator.ui.theme.disabledContainer
import com.zalmelio.cat.translator.ui.theme.disabledContent
import com.zalmelio.cat.translator.ui.theme.pauseBrush1
import com.zalmelio.cat.translator.ui.theme.pauseBrush2
import com.zalmelio.cat.translator.ui.theme.primaryBrush1
import com.zalmelio.cat.translator.ui.theme.primaryBrush2
import com.zalmelio.cat.translator.ui.theme.title
import com.zalmelio.cat.translator.ui2.chat.ChatStage
import com.zalmelio.cat.translator.ui2.chat.ChatUiState
import ir.kaaveh.sdpcompose.sdp

@Composable
fun ChoiceButtons(
    uiState: ChatUiState,
    onClickPet: () -> Unit,
    onClickHuman: () -> Unit,
) {
    // A button stays selected in DEFAULT and while its own side records. It greys out only while
    // the other side is recording.
    val isDefaultOrHuman = arrayOf(ChatStage.DEFAULT, ChatStage.HUMAN_RECORDING).contains(uiState.chatStage)
    val isHumanRecording = arrayOf(ChatStage.HUMAN_RECORDING).contains(uiState.chatStage)
    val isDefaultOrPet = arrayOf(ChatStage.DEFAULT, ChatStage.PET_RECORDING).contains(uiState.chatStage)
    val isPetRecording = arrayOf(ChatStage.PET_RECORDING).contains(uiState.chatStage)
    // Both sets share only DEFAULT, so this is true only in DEFAULT. The swap icon is highlighted
    // there and dimmed during either recording.
    val isDefaultAndPet = isDefaultOrHuman && isDefaultOrPet

    Row(
        modifier = Modifier.padding(bottom = 26.sdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ChoiceButton(
            isHuman = false,
            isSelected = isDefaultOrPet,
            isPaused = isPetRecording,
            onClick = onClickPet,
        )
        Spacer(modifier = Modifier.width(13.sdp))
        Icon(
            painter = painterResource(R.drawable.ic_change_mode),
            contentDescription = null,
            modifier = Modifier.size(19.sdp),
            tint = if (isDefaultAndPet) title else disabledContainer
        )
        Spacer(modifier = Modifier.width(13.sdp))
        ChoiceButton(
            isHuman = true,
            isSelected = isDefaultOrHuman,
            isPaused = isHumanRecording,
            onClick = onClickHuman,
        )
    }
}

@Preview
@Composable
private fun ChoiceButtonsPreview() {
    val uiState = ChatUiState()
    val onClickPet: () -> Unit = {}
    val onClickHuman: () -> Unit = {}

    ChoiceButtons(
        uiState = uiState,
        onClickPet = onClickPet,
        onClickHuman = onClickHuman
    )
}

/**
 * isPaused overrides the gradient and icon but not the content colour. A paused button is also
 * selected, so its content stays white.
 */
@Composable
fun ChoiceButton(
    isHuman: Boolean,
    isSelected: Boolean = true,
    isPaused: Boolean = false,
    onClick: () -> Unit,
) {
    // Content colour and gradient both animate over 1,000 ms, so the icon and the container change
    // in step.
    val colorState = animateColorAsState(
        targetValue = if (isSelected) Color.White else disabledContent,
        animationSpec = tween(durationMillis = 1_000),
    )
    val brush = animateBrushAsState(
        targetValue = when {
            // Checked before isSelected because a recording button is also selected. Reversing the
            // order would show the primary gradient while it records.
            isPaused -> listOf(pauseBrush1, pauseBrush2)
            isSelected -> listOf(primaryBrush1, primaryBrush2)
            else -> listOf(disabledContainer, disabledContainer)
        },
        durationMillis = 1_000,
    )
    val iconRes = when {
        // Pause replaces the human or paw icon while that side records.
        isPaused -> R.drawable.ic_pause
        isHuman -> R.drawable.ic_user
        else -> R.drawable.ic_paw
    }

    CustomIconButton(
        iconRes = iconRes,
        width = 43.sdp,
        height = 29.sdp,
        color = colorState.value,
        brush = brush,
        onClick = onClick,
        isSelected = isSelected,
    )
}

@Preview
@Composable
private fun ChoiceButtonPausePreview() {
    ChoiceButton(
        isHuman = true,
        isPaused = true,
        onClick = {},
    )
}

@Preview
@Composable
private fun ChoiceButtonHuman() {
    ChoiceButton(
        isHuman = true,
        isPaused = false,
        onClick = {},
    )
}

@Preview
@Composable
private fun ChoiceButtonHumanDisabled() {
    ChoiceButton(
        isHuman = true,
        isSelected = false,
        isPaused = false,
        onClick = {},
    )
}

@Preview
@Composable
private fun ChoiceButtonPet() {
    ChoiceButton(
        isHuman = false,
        isPaused = false,
        onClick = {},
    )
}

@Preview
@Composable
private fun ChoiceButtonPetDisabled() {
    ChoiceButton(
        isHuman = false,
        isSelected = false,
        isPaused = false,
        onClick = {},
    )
}
