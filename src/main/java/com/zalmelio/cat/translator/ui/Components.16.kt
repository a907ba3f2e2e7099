package com.zalmelio.cat.translator.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.animateBrushAsState
import com.zalmelio.cat.translator.data.entity.Message
import com.zalmelio.cat.translator.ui.theme.primaryBrush1
import com.zalmelio.cat.translator.ui.theme.primaryBrush2
import com.zalmelio.cat.translator.ui.theme.pauseBrush1
import com.zalmelio.cat.translator.ui.theme.pauseBrush2
import com.zalmelio.cat.translator.ui.theme.title_1
import com.zalmelio.cat.translator.ui.theme.waveFormBackground
import com.zalmelio.cat.translator.ui.theme.waveFormProgress
import com.talreria.audiowaveform.AudioWaveform
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Playback state lives with the caller. This composable only reports play taps and seek fractions
 * through its callbacks.
 */
@Composable
fun SoundPlayer(
    modifier: Modifier = Modifier,
    message: Message,
    soundPlayerProgressCurrent: Float,
    isPlay: Boolean,
    onClickPlay: (Message) -> Unit,
    onSeekTo: (Float) -> Unit,
) {
    // The progress is animated toward each new value, so the waveform glides between position
    // updates instead of jumping.
    val soundPlayerProgress = animateFloatAsState(
        targetValue = soundPlayerProgressCurrent,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec
    )
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The flag is inverted, so the play icon shows while stopped and the pause icon shows
        // during playback.
        PlayButtonChat(isPlay.not(), onClick = { onClickPlay(message) })
        Spacer(modifier = Modifier.width(6.sdp))
        // The weight lets the waveform fill the width left between the button and the timer.
        AudioWaveform(
            modifier = Modifier.weight(1f),
            waveformBrush = SolidColor(waveFormBackground),
            progressBrush = SolidColor(waveFormProgress),
            spikeWidth = 2.sdp,
            spikePadding = 2.sdp,
            spikeRadius = 8.sdp,
            progress = soundPlayerProgress.value,
            amplitudes = message.amplitudes,
            onProgressChange = { onSeekTo(it) }
        )
        Spacer(modifier = Modifier.width(6.sdp))
        // This is the message's total duration, not the elapsed position.
        TimerText(message.duration)
    }
}

@Composable
fun PlayButtonChat(isPlaySelected: Boolean = true, onClick: () -> Unit) {
    val backgroundBrush = animateBrushAsState(
        if (isPlaySelected) listOf(
            primaryBrush1,
            primaryBrush2
        ) else listOf(
            pauseBrush1,
            pauseBrush2
        ),
        1000
    )
    CustomIconButton(
        icon = if (isPlaySelected) R.drawable.ic_play else R.drawable.ic_pause,
        size = 26.sdp,
        iconSize = 13.sdp,
        color = Color.White,
        brush = backgroundBrush,
        onClick = onClick
    )
}

@Composable
@Preview
private fun PlayButtonChatPreview() {
    PlayButtonChat(true) {}
}

@Composable
fun TimerText(timeInSecond: Int) {
    // Seconds are shown as mm:ss, so 90 becomes "01:30". Minutes are not wrapped into hours, so
    // 3600 gives "60:00".
    Text(
        text = String.format("%02d:%02d", timeInSecond / 60, timeInSecond % 60),
        color = title_1,
        fontSize = 10.ssp,
        textAlign = TextAlign.Center
    )
}

@Composable
@Preview
private fun TimerTextPreview() {
    TimerText(timeInSecond = 90)
}

@Composable
fun ChatCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // Padding comes after the background, so the 12.sdp inset stays inside the white rounded area.
    Column(modifier = modifier
        .width(183.sdp)
        .background(Color.White, RoundedCornerShape(13.sdp))
        .padding(12.sdp), horizontalAlignment = Alignment.CenterHorizontally, content = content)
}
