package com.zalmelio.cat.translator.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.data.entity.Message
import com.zalmelio.cat.translator.ui.theme.ButtonBlue
import com.zalmelio.cat.translator.ui.theme.Title_1
import com.zalmelio.cat.translator.ui2.chat.DEFAULT_MESSAGE
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp


@Preview
@Composable
private fun ChatTranslatingPreview() {
    ChatTranslating(message = DEFAULT_MESSAGE, curTimeMs = 0F, isInProgress = false, onClickPlay = {}, onSeekTo = {})
}

@Composable
fun ProgressCircle() {
    // The 19.sdp spinner with a 2.sdp stroke scales with the screen like the rest of the card.
    CircularProgressIndicator(
        modifier = Modifier.size(19.sdp),
        color = ButtonBlue,
        strokeWidth = 2.sdp
    )
}

@Preview
@Composable
private fun ChatTranslatedPreview() {
    ChatTranslated(
        message = DEFAULT_MESSAGE,
        curTimeMs = 0F,
        isInProgress = false,
        onClickPlay = {},
        onSeekTo = {},
    )
}

@Composable
fun ChatTranslated(
    message: Message,
    curTimeMs: Float,
    isInProgress: Boolean,
    onClickPlay: (playlist: Message) -> Unit,
    onSeekTo: (progress: Float) -> Unit,
) {
    ChatCard {
        // An empty audio list means there is nothing to play yet, so a spinner takes the player's
        // place while the spacer and text below still render.
        if (message.audio.isNotEmpty()) {
            SoundPlayer(
                playlist = message,
                curTimeMs = curTimeMs,
                isInProgress = isInProgress,
                onClickPlay = onClickPlay,
                onSeekTo = onSeekTo
            )
        } else {
            // Audio is not ready yet
            ProgressCircle()
        }
        Spacer(modifier = Modifier.height(6.sdp))
        // The heading shows only for non-human messages with a meow count above zero; otherwise
        // the translation text appears with no heading.
        if (!message.isHuman && message.meowCount > 0) {
            Title2(text = R.string.translation, fontSize = 13)
        }
        Text(
            text = message.translation,
            color = Title_1,
            fontSize = 13.ssp,
            fontFamily = FontFamily(Font(R.font.red_hat_display_medium)),
            textAlign = TextAlign.Center
        )
    }
}

@Preview
@Composable
private fun ChatTextButtonPreview() {
    TextButton(text = R.string.save, onClick = {})
}
@Composable
fun TextButton(
    height: Dp = 26.sdp,
    @StringRes text: Int,
    color: Color = ButtonBlue,
    size: Int = 11,
    fontFamily: FontFamily = FontFamily(Font(R.font.red_hat_display_medium)),
    containerColor: Color = Color.White,
    padding: PaddingValues = PaddingValues(horizontal = 13.sdp),
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Disabled colors match the enabled ones, so a disabled button looks the same and only stops
    // clicks. RoundedCornerShape(50) is a 50 percent corner radius, which gives fully round ends
    // at any height.
    Button(
        onClick = onClick,
        modifier = Modifier.height(height),
        enabled = enabled,
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = color,
            disabledContainerColor = containerColor,
            disabledContentColor = color
        ),
        contentPadding = padding
    ) {
        Text(
            text = stringResource(id = text),
            fontSize = size.ssp,
            fontFamily = fontFamily,
            textAlign = TextAlign.Center
        )
    }
}
