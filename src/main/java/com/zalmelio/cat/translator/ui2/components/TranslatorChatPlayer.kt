/*
 * Draws one chat audio entry as a row: a waveform and the translation text stacked on the left,
 * and a round play/stop button on the right. The message's amplitudes feed WaveformBars, which
 * scales them into bar heights. While playing, bars past the playback point are dimmed. The
 * component keeps no playback state of its own, so the caller must supply progress and isPlaying
 * and update them over time.
 */
package com.zalmelio.cat.translator.ui2.components

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.Wallpapers
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.data.entity.Message
import com.zalmelio.cat.translator.ui2.chat.DEFAULT_MESSAGE
import com.zalmelio.cat.translator.ui2.theme.Translator2Colors
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

@Suppress("MagicNumber")
@Composable
fun TranslatorChatPlayer(
    modifier: Modifier = Modifier,
    message: Message,
    translationText: String,
    progress: Float,
    isPlaying: Boolean,
    onClickPlay: (Message) -> Unit,
    onSeekTo: (Float) -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.sdp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this column all the width the button leaves, so long translation text
        // wraps instead of pushing the button out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.sdp),
            horizontalAlignment = Alignment.Start
        ) {
            WaveformBars(
                amplitudes = message.amplitudes,
                progress = progress,
                isPlaying = isPlaying
            )

            Text(
                text = translationText,
                color = Translator2Colors.labelPrimary,
                fontSize = 12.ssp,
                fontFamily = FontFamily(Font(R.font.red_hat_display)),
                lineHeight = 14.ssp
            )
        }

        // The click hands back the same message this row was built from, so the caller knows which
        // recording to start or stop.
        PlayStopButton(
            isPlaying = isPlaying,
            onClick = {
                onClickPlay.invoke(message)
            }
        )
    }
}

@Suppress("MagicNumber")
@Composable
fun WaveformBars(
    modifier: Modifier = Modifier,
    amplitudes: List<Int>,
    progress: Float,
    isPlaying: Boolean,
) {
    val shape = RoundedCornerShape(3.sdp)
    val barWidth = 3.sdp
    val maxBarHeight = 19.sdp
    val horizontalArrangement = 3.sdp

    // Relative bar heights in the range 0.15..1
    val heights = remember(amplitudes) {
        if (amplitudes.isNotEmpty()) {
            // The floor of 1 keeps the divisor positive. An all-zero or all-negative list
            // therefore yields 0.15 for every bar, not a division by zero.
            val maxAmp = amplitudes.max().coerceAtLeast(1)
            amplitudes.map { (it.toFloat() / maxAmp).coerceIn(0.15f, 1f) }
        } else {
            // Placeholder waveform when there are no amplitudes
            listOf(
                0.58f, 0.33f, 0.17f, 1f, 0.17f, 0.17f, 0.17f, 0.58f, 0.17f, 0.17f, 0.58f, 0.17f,
                0.17f, 0.67f, 0.92f, 0.75f, 0.17f, 0.58f, 0.17f, 0.17f, 0.17f, 0.17f, 0.17f, 0.17f,
                0.17f, 0.67f, 0.17f, 0.92f, 0.17f, 0.75f, 0.17f, 0.17f, 0.17f, 0.17f, 0.17f
            )
        }
    }

    val containerShape = RoundedCornerShape(14.sdp)

    // The same rounded shape is used for both the background and the clip, so the bars cannot draw
    // past the pill's corners.
    Row(
        modifier = modifier.height(29.sdp)
            .background(Color.White, containerShape)
            .clip(containerShape),
        horizontalArrangement = Arrangement.spacedBy(2.sdp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // progress is not clamped. With the 35 placeholder bars, 0.4 gives index 14, so bars 15
        // and later are dimmed. A progress of 1.0 gives 35 and dims nothing. A progress of -0.1
        // truncates to -3 and dims every bar.
        val currentBarIndex = (heights.size * progress).toInt()

        // When not playing, every bar is drawn at full opacity whatever the progress.
        heights.forEachIndexed { index, height ->
            val barAlpha = if (isPlaying && index > currentBarIndex) 0.4f else 1f

            // The height is the 19.sdp maximum scaled by the fraction, so the shortest bar, at
            // 0.15, is about 2.85.sdp.
            Box(
                modifier = Modifier
                    .width(barWidth)
                    .height(maxBarHeight * height)
                    .background(Translator2Colors.accent600.copy(alpha = barAlpha), shape)
            )
        }
    }
}

@Suppress("MagicNumber")
@Composable
fun PlayStopButton(
    isPlaying: Boolean,
    onClick: () -> Unit,
) {
    // Clipping to the circle before clickable keeps the touch ripple inside the round button.
    Box(
        modifier = Modifier
            .size(38.sdp)
            .background(Translator2Colors.accent600, CircleShape)
            .clip(CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // Both the icon and the accessibility description follow isPlaying, so the button shows
        // the action a tap will take.
        Icon(
            painter = painterResource(
                id = if (isPlaying) R.drawable.ic_stop else R.drawable.ic_play
            ),
            contentDescription = if (isPlaying) "Stop" else "Play",
            modifier = Modifier.size(19.sdp),
            tint = Color.White
        )
    }
}

@SuppressLint("UiComposablePreview")
@Preview(
    device = Devices.PIXEL_4,
    wallpaper = Wallpapers.RED_DOMINATED_EXAMPLE,
    showSystemUi = false,
    showBackground = true
)
/**
 * Renders the player mid-playback at 40% with the default message, so about the last 60% of the
 * bars appear dimmed. The callbacks do nothing.
 */
@Composable
private fun TranslatorChatPlayerPreview() {
    TranslatorChatPlayer(
        message = DEFAULT_MESSAGE,
        translationText = "You are my lovely cat!",
        progress = 0.4f,
        isPlaying = true,
        onClickPlay = {},
        onSeekTo = {},
    )
}
