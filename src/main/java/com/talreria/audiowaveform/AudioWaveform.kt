/*
 * Draws amplitudes as a row of rounded bars in a 48 dp tall canvas, then paints the bars left of
 * progress again with a second brush. Taps and horizontal drags turn a touch x into a 0..1
 * fraction for onProgressChange. The draw pass stores the canvas width that the touch handlers
 * divide by.
 */
package com.talreria.audiowaveform

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun AudioWaveform(
    modifier: Modifier = Modifier,
    waveformBrush: Brush,
    progressBrush: Brush,
    spikeWidth: Dp = 4.dp,
    spikePadding: Dp = 2.dp,
    spikeRadius: Dp = 2.dp,
    progress: Float = 0f,
    amplitudes: List<Int>,
    onProgressChange: (Float) -> Unit = {},
) {
    // pointerInput(Unit) never restarts its handlers, so they reach the newest callback through
    // this state.
    val onChange by rememberUpdatedState(onProgressChange)
    var width by remember { mutableFloatStateOf(0f) }
    // Touches before the first draw, while width is 0, are dropped; x 90 on a 360 px canvas
    // reports 0.25.
    fun seek(x: Float) { if (width > 0f) onChange((x / width).coerceIn(0f, 1f)) }
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .pointerInput(Unit) { detectTapGestures { seek(it.x) } }
            .pointerInput(Unit) { detectHorizontalDragGestures { change, _ -> seek(change.position.x) } }
    ) {
        width = size.width
        val spikeTotal = (spikeWidth + spikePadding).toPx()
        // With the defaults at density 1 a bar slot is 6 px, so 360 px gives 60 bars; the count is
        // at least one even when a slot is wider than the canvas.
        val count = (size.width / spikeTotal).toInt().coerceAtLeast(1)
        // Levels are resized to count, with fillToSize when shorter and chunkToSize otherwise,
        // each given an averaging lambda; no amplitudes gives count zeros.
        val levels = if (amplitudes.isEmpty()) List(count) { 0f } else amplitudes.map(Int::toFloat)
            .let { if (it.size < count) it.fillToSize(count) { c -> c.average().toFloat() } else it.chunkToSize(count) { c -> c.average().toFloat() } }
            .let { if (it.max() > it.min()) it.normalize(spikeWidth.toPx(), size.height) else it.map { size.height / 2 } }
        val radius = CornerRadius(spikeRadius.toPx(), spikeRadius.toPx())
        fun drawSpikes(brush: Brush) = levels.forEachIndexed { i, h ->
            val height = h.coerceIn(spikeWidth.toPx(), size.height)
            drawRoundRect(brush, Offset(i * spikeTotal, (size.height - height) / 2), Size(spikeWidth.toPx(), height), radius)
        }
        drawSpikes(waveformBrush)
        // The second pass shows only inside the left progress share; progress 0.25 on 360 px
        // repaints the first 90 px.
        clipRect(right = size.width * progress.coerceIn(0f, 1f), clipOp = ClipOp.Intersect) { drawSpikes(progressBrush) }
    }
}
