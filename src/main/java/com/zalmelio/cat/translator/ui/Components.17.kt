package com.zalmelio.cat.translator.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.data.entity.Message
import com.zalmelio.cat.translator.ui.theme.buttonBlue
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

@Composable
fun ChatItem(
    modifier: Modifier = Modifier,
    message: Message,
    progress: Float,
    dragging: Boolean,
    onClickPlay: (Message) -> Unit,
    onSeekTo: (Float) -> Unit
) {
    // The avatar stays on the outer edge: human messages are pushed to the end with the avatar
    // after the bubble, others to the start with the avatar before it.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = when (message.isHuman()) {
            true -> Arrangement.End
            else -> Arrangement.Start
        },
        verticalAlignment = Alignment.Bottom
    ) {
        when (message.isHuman()) {
            true -> {
                ChatMessage(
                    message = message,
                    progress = progress,
                    dragging = dragging,
                    onClickPlay = onClickPlay,
                    onSeekTo = onSeekTo
                )
                Spacer(Modifier.width(6.sdp))
                CustomIconButton(
                    onClick = {},
                    contentColor = Color.White,
                    containerColor = Color(0xFFA7BFCD),
                    iconRes = R.drawable.ic_user,
                    circleSize = 29.sdp,
                    iconSize = 16.sdp,
                    showIconFullSize = false,
                )
            }

            else -> {
                CustomIconButton(
                    onClick = {},
                    contentColor = Color.Black,
                    iconRes = R.drawable.ic_paw,
                    circleSize = 29.sdp,
                    iconSize = 16.sdp,
                    showIconFullSize = false,
                )
                Spacer(Modifier.width(6.sdp))
                ChatMessage(
                    message = message,
                    progress = progress,
                    dragging = dragging,
                    onClickPlay = onClickPlay,
                    onSeekTo = onSeekTo
                )
            }
        }
    }
}

@Composable
fun ChatMessage(
    message: Message,
    progress: Float,
    dragging: Boolean,
    onClickPlay: (Message) -> Unit,
    onSeekTo: (Float) -> Unit
) {
    // Order matters: a non-empty translation always wins. Later branches run only when translation
    // is empty, and together they cover every remaining case, so some card is always shown.
    when {
        message.translation.isNotEmpty() -> ChatTranslated(
            message = message,
            progress = progress,
            dragging = dragging,
            onClickPlay = onClickPlay,
            onSeekTo = onSeekTo
        )

        message.audio.isNotEmpty() && message.translation.isEmpty() -> ChatTranslating(
            message = message,
            progress = progress,
            dragging = dragging,
            onClickPlay = onClickPlay,
            onSeekTo = onSeekTo
        )

        // Reached only when both audio and translation are empty, so the text passed is empty and
        // ChatRecording shows its "recording" placeholder.
        message.audio.isEmpty() || message.translation.isEmpty() -> ChatRecording(
            text = message.translation
        )

    }
}

@Composable
fun ChatRecording(
    modifier: Modifier = Modifier,
    text: String
) {
    ChatCard(modifier = modifier) {
        Image(
            painter = painterResource(R.drawable.ic_sound_wave),
            contentDescription = "Sound Wave",
            modifier = Modifier.height(26.sdp)
        )
        // weight compiles only because ChatCard's content runs in a row or column scope. It takes
        // the leftover space between the wave image and the text.
        Spacer(modifier = Modifier.weight(1f))
        // An empty text falls back to the localized "recording" string.
        Text(
            text = text.ifEmpty { stringResource(R.string.recording) },
            textAlign = TextAlign.Center,
            fontSize = 13.ssp,
            fontFamily = FontFamily(Font(R.font.red_hat_display_medium)),
            color = buttonBlue
        )
    }
}

@Preview
@Composable
private fun ChatRecordingPreview() {
    ChatRecording(
        modifier = Modifier.height(69.sdp),
        text = ""
    )
}

@Composable
fun ChatTranslating(
    message: Message,
    progress: Float,
    dragging: Boolean,
    onClickPlay: (Message) -> Unit,
    onSeekTo: (Float) -> Unit
) {
    ChatCard {
        SoundPlayer(
            message = message,
            progress = progress,
            dragging = dragging,
            onClickPlay = onClickPlay,
            onSeekTo = onSeekTo
        )
        // The progress circle stays under the player while the translation is still empty.
        Spacer(modifier = Modifier.height(6.sdp))
        ProgressCircle()
    }
}
