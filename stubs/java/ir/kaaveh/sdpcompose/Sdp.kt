// Stand-in for sdp-compose (ir.kaaveh:sdp-compose, not served on Maven Central): sizes that scale
// with the screen's smallest width, a 360dp-wide screen being the base (10.sdp is 10.dp there).
package ir.kaaveh.sdpcompose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt

private const val BASE_WIDTH_DP = 360f

/** Scaled to hundredths; an undefined smallest width (0) counts as the base width. */
@Composable
private fun Int.scaled(): Float {
    val smallestWidth = LocalConfiguration.current.smallestScreenWidthDp.takeIf { it > 0 } ?: BASE_WIDTH_DP.toInt()
    return (this * smallestWidth / BASE_WIDTH_DP * 100).roundToInt() / 100f
}

val Int.sdp: Dp @Composable get() = scaled().dp

val Int.ssp: TextUnit @Composable get() = scaled().sp
