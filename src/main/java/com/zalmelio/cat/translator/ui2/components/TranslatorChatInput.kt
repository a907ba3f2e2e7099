/*
 * Draws the record controls at the bottom of a translator chat screen: a hint line, a rounded pill
 * with two round record buttons and a microphone glyph between them, and, during recording, an
 * icon over an animated waveform. TranslatorChatInput reads the single stage value and works out
 * from it which side is recording, which icons show, which button is dimmed and which way the
 * pill's gradient leans. It hands each button to RecordCircleButton and the recording display to
 * RecordingVisualization, which draws AnimatedRecordingWaveform. The component keeps no state:
 * clicks go to the caller's callbacks, and it changes only when the caller passes a new stage.
 */
package com.zalmelio.cat.translator.ui2.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.ui2.chat.ChatStage
import com.zalmelio.cat.translator.ui2.theme.Translator2Colors
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlin.math.PI
import kotlin.math.sin

/**
 * Any stage other than HUMAN_RECORDING or PET_RECORDING, null included, renders the idle layout.
 * The click lambdas are forwarded untouched, so switching stage after a tap is the caller's job.
 */
@Composable
fun TranslatorChatInput(
    modifier: Modifier = Modifier,
    stage: ChatStage? = ChatStage.DEFAULT,
    onHumanRecordClick: () -> Unit = {},
    onPetRecordClick: () -> Unit = {}
) {
    val isHumanRecording = stage == ChatStage.HUMAN_RECORDING
    val isPetRecording = stage == ChatStage.PET_RECORDING
    // Both flags come from one stage value, so at most one side is ever recording.
    val isRecording = isHumanRecording || isPetRecording

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 19.sdp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only fades are given, with no size change. The visualization's space therefore appears
        // at once on entry and is released only after the 300 ms fade-out ends.
        AnimatedVisibility(
            visible = isRecording,
            enter = fadeIn(animationSpec = tween(300)),
            exit = fadeOut(animationSpec = tween(300))
        ) {
            RecordingVisualization(
                isHuman = isHumanRecording,
                modifier = Modifier.padding(bottom = 10.sdp)
            )
        }

        // The hint switches between two string resources on isRecording alone, whichever side is
        // recording.
        Text(
            text = stringResource(
                if (isRecording) R.string.tap_again_to_translate
                else R.string.tap_to_record
            ),
            fontFamily = FontFamily(Font(R.font.red_hat_display_medium)),
            fontSize = 11.ssp,
            color = Color(0xFF03183B).copy(alpha = 0.4f),
            textAlign = TextAlign.Center,
            lineHeight = 13.ssp
        )
        Spacer(modifier = Modifier.height(13.sdp))
        val bgShape = RoundedCornerShape(66.sdp)

        // The pet button sits on the left of the pill and the human button on the right. The
        // accent end of the gradient therefore lies under whichever side is recording. The idle
        // case repeats one color so every branch can still feed the same brush-based background
        // call.
        val bgHorizontalGradient: Brush = when {
            isPetRecording -> Brush.horizontalGradient(
                listOf(
                    Translator2Colors.accent600.copy(alpha = 0.6f),
                    Color(0xFFE3E3FE)
                )
            )
            isHumanRecording -> Brush.horizontalGradient(
                listOf(
                    Color(0xFFE3E3FE),
                    Translator2Colors.accent600.copy(alpha = 0.6f)
                )
            )
            else -> Brush.horizontalGradient(
                listOf(
                    Color(0xFFE3E3FE),
                    Color(0xFFE3E3FE)
                )
            )
        }

        // Children go left to right as pet button, microphone glyph, human button. This order is
        // what the gradient directions above rely on.
        Row(
            modifier = Modifier
                .background(
                    brush = bgHorizontalGradient,
                    shape = bgShape
                )
                .padding(13.sdp),
            horizontalArrangement = Arrangement.spacedBy(10.sdp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // While its own side records, the button shows a pause icon. While the other side
            // records, it is only faded; it stays clickable, so onPetRecordClick can still fire
            // and the caller must handle it.
            RecordCircleButton(
                iconRes = if (isPetRecording) R.drawable.ic_pause else R.drawable.ic_record_cat,
                isRecording = isPetRecording,
                isDimmed = isHumanRecording,
                onClick = onPetRecordClick
            )

            Icon(
                painter = painterResource(R.drawable.ic_micro),
                contentDescription = null,
                modifier = Modifier
                    .size(16.sdp)
                    .graphicsLayer {
                        // The microphone glyph fades to 10% during any recording and is fully
                        // opaque when idle.
                        alpha = when (isRecording) {
                            true -> 0.1f
                            else -> 1f
                        }
                    },
                tint = Translator2Colors.accent600
            )

            RecordCircleButton(
                iconRes = if (isHumanRecording) R.drawable.ic_pause else R.drawable.ic_record_human,
                isRecording = isHumanRecording,
                isDimmed = isPetRecording,
                onClick = onHumanRecordClick
            )
        }

        Spacer(modifier = Modifier.height(19.sdp))
    }
}

/**
 * Shows which side is recording as an icon above the waveform. The waveform itself is the same for
 * both sides.
 */
@Composable
private fun RecordingVisualization(
    isHuman: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(
                if (isHuman) R.drawable.ic_record_human else R.drawable.ic_record_cat
            ),
            contentDescription = null,
            modifier = Modifier.size(26.sdp),
            tint = Translator2Colors.accent600
        )

        Spacer(modifier = Modifier.height(8.sdp))

        AnimatedRecordingWaveform( )
    }
}

/**
 * Draws one centered row of 60 bars spaced 2.sdp apart: 29 fixed pale 3×3 sdp squares, then 31
 * accent bars whose heights follow the animation. Two background-colored fades then cover both
 * ends of the row.
 */
@Composable
private fun AnimatedRecordingWaveform(
) {
    val barWidth = 3.sdp
    val barHeightMin = 3.sdp
    val barHeightMax = 19.sdp
    val barShape = RoundedCornerShape(3.sdp)

    val infiniteTransition = rememberInfiniteTransition(label = "waveform")
    // animProgress sweeps linearly from 0 to 2π every 1500 ms and then restarts. Because it is
    // read during composition, the bar row recomposes on every animation frame.
    val animProgress by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 2f * PI.toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(1500, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "phase"
    )

    val leftBarCount = 29
    val rightBarCount = 31
    Box(
        modifier = Modifier
            .fillMaxWidth()
        ,
        contentAlignment = Alignment.Center
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 8.sdp,
                    vertical = 8.sdp
                ),
            horizontalArrangement = Arrangement.spacedBy(2.sdp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The left bars use size(), so they stay square at barHeightMin no matter what the
            // animation does.
            repeat(leftBarCount) {
                Box(
                    modifier = Modifier
                        .size(barWidth)
                        .background(Color(0xFFC7C5DF), barShape)
                )
            }

            repeat(rightBarCount) { index ->
                // Three sine waves with different speeds give an irregular bar height
                val phase = animProgress * 1.3f
                val wave1 = sin(phase + index * 0.7f) * 0.3f
                val wave2 = sin(animProgress * 2.1f + index * 0.4f) * 0.2f
                val wave3 = sin(animProgress * 0.8f + index * 1.1f) * 0.15f
                // The three amplitudes plus 0.35 add up to at most 1.0. Their lowest sum is -0.3,
                // which the coerce raises to 0.15, so the factor stays within 0.15..1.0. For
                // example, with animProgress 0 and index 0 every sine is 0, which gives a factor
                // of 0.35.
                val heightFactor = (wave1 + wave2 + wave3 + 0.35f).coerceIn(0.15f, 1.0f)
                // Continuing that example: 3 + (19 - 3) × 0.35 = 8.6 sdp. Across the clamped
                // range, animated bars run from 3 + 16 × 0.15 = 5.4 sdp up to 19 sdp.
                val barHeight = barHeightMin + (barHeightMax - barHeightMin) * heightFactor

                Box(
                    modifier = Modifier
                        .width(barWidth)
                        .height(barHeight)
                        .background(Translator2Colors.accent600, barShape)
                )
            }
        }

        // matchParentSize sizes the strip to the box, and wrapContentWidth(Start) with
        // width(46.sdp) pins a 46 sdp strip to the left edge. The strip fades from
        // backgroundPrimary to transparent, so the bars appear to melt into a screen of that
        // color.
        val gradientWidth = 46.sdp
        Box(
            modifier = Modifier
                .matchParentSize()
                .wrapContentWidth(Alignment.Start)
                .width(gradientWidth)
                .align(Alignment.CenterStart)
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            Translator2Colors.backgroundPrimary,
                            Translator2Colors.backgroundPrimary.copy(alpha = 0f)
                        )
                    )
                )
        )

        // This is the mirror of the left strip. It is pinned to the right edge, and its gradient
        // runs from transparent to opaque so the row fades out toward the end.
        Box(
            modifier = Modifier
                .matchParentSize()
                .wrapContentWidth(Alignment.End)
                .width(gradientWidth)
                .align(Alignment.CenterEnd)
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            Translator2Colors.backgroundPrimary.copy(alpha = 0f),
                            Translator2Colors.backgroundPrimary
                        )
                    )
                )
        )
    }
}

/**
 * Builds a 77 sdp tap target with no ripple or pressed indication, since both interactionSource
 * and indication are null. Dimming only changes alpha through graphicsLayer and never disables the
 * click.
 */
@Composable
private fun RecordCircleButton(
    iconRes: Int,
    isRecording: Boolean,
    isDimmed: Boolean,
    onClick: () -> Unit
) {
    val size = 77.sdp
    val iconSize = 50.sdp
    val circleShape = CircleShape

    Box(
        modifier = Modifier
            .size(size)
            .graphicsLayer {
                alpha = if (isDimmed) 0.1f else 1f
            }
            .clickable(
                interactionSource = null,
                indication = null,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // When recording, a half-transparent accent disc fills the whole 77 sdp box. It shows as a
        // halo around the smaller solid circle drawn next.
        if (isRecording) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Translator2Colors.accent600.copy(alpha = 0.5f),
                        circleShape
                    )
            )
        }

        Box(
            modifier = Modifier
                .size(
                    when {
                        // 77 - 23 × 2 = 31 sdp. The solid circle therefore shrinks below the 50
                        // sdp icon, which spills over onto the translucent halo.
                        isRecording -> size - 23.sdp * 2
                        else -> size
                    }
                )
                .background(
                    Translator2Colors.accent600,
                    circleShape
                )
        )

        // Drawn last so it sits on top of both circles. The tint makes every icon resource solid
        // white whatever its own colors are.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            colorFilter = ColorFilter.tint(Color.White)
        )
    }
}

@Preview(showBackground = true, widthDp = 360, heightDp = 300)
@Composable
private fun TranslatorChatInputDefaultPreview() {
    // Uses every default, so stage DEFAULT gives the idle layout and the clicks do nothing.
    TranslatorChatInput()
}

@Preview(showBackground = true, widthDp = 360, heightDp = 300)
@Composable
private fun TranslatorChatInputHumanRecordingPreview() {
    // Human recording: right-leaning gradient, pause icon on the right, left button and microphone
    // faded, waveform visible.
    TranslatorChatInput(stage = ChatStage.HUMAN_RECORDING)
}

@Preview(showBackground = true, widthDp = 360, heightDp = 300)
@Composable
private fun TranslatorChatInputPetRecordingPreview() {
    // Pet recording: left-leaning gradient, pause icon on the left, right button and microphone
    // faded.
    TranslatorChatInput(stage = ChatStage.PET_RECORDING)
}
