/*
 * Shows a dimmed full-screen overlay playing a gift Lottie animation and reports completion once,
 * when the animation reaches its end or a three-second timeout passes, whichever comes first. Two
 * launched effects share a remembered fired flag, so the callback runs a single time.
 */
package com.zalmelio.cat.translator.ui.adapty

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zalmelio.cat.translator.R
import kotlinx.coroutines.delay

/**
 * Upper bound in milliseconds before onFinished runs, even if the composition loads or plays
 * slowly.
 */
private const val GIFT_ANIMATION_TIMEOUT_MS = 3_000L

/**
 * Full-screen gift overlay.
 */
@Composable
fun SpecialOfferOverlay(
    onAccepted: () -> Unit,
) {
    GiftAnimation(onFinished = onAccepted)
}

/**
 * Gift-opening Lottie animation. Calls [onFinished] at the end of the animation
 * or after the timeout — whichever comes first (only once).
 */
@Composable
fun GiftAnimation(onFinished: () -> Unit) {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.anim_gift)
    )
    // With default arguments the animation plays through once, so progress reaches 1f only at its
    // end.
    val progress by animateLottieCompositionAsState(composition)
    var fired by remember { mutableStateOf(false) }

    // Restarts on every progress change; completion is detected by exact equality with 1f.
    LaunchedEffect(progress) {
        if (progress == 1f && !fired) {
            fired = true
            onFinished()
        }
    }

    LaunchedEffect(Unit) {
        // Keyed on Unit, so it starts once; leaving composition cancels the delay, and no late
        // call follows.
        delay(GIFT_ANIMATION_TIMEOUT_MS)
        // Skips the call when the animation already finished first.
        if (!fired) {
            fired = true
            onFinished()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f))
            .pointerInput(Unit) { },
        contentAlignment = Alignment.Center,
    ) {
        LottieAnimation(
            composition = composition,
            progress = { progress },
        )
    }
}
