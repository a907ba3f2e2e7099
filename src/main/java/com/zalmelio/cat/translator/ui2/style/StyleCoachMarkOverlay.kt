/*
 * Shows a full-screen coach mark over a target rectangle given in root coordinates. It converts
 * that rectangle into the overlay's own space, pads it, passes it to CoachMarkScrim for the
 * cutout, and places CoachCard below it. rootOffset is only written by onGloballyPositioned after
 * layout, so the first composition uses Offset.Zero and the layout is recomputed once the real
 * position arrives. onDismiss is passed unchanged through CoachCard to GotItButton, which is the
 * only place in this code that calls it.
 */
package com.zalmelio.cat.translator.ui2.style

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.sp
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.ui2.components.CoachMarkScrim
import com.zalmelio.cat.translator.ui2.theme.Translator2Colors
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlin.math.roundToInt

/**
 * Coach mark pointing at the “Sample” style card.
 *
 * The scrim punches a hole over the given rect, with an instructional card
 * placed just below it. The “Got it” button dismisses the overlay.
 *
 * The instructional card is offset vertically via [Modifier.offset] so it
 * never overlaps the cutout.
 */
@Composable
fun StyleCoachMarkOverlay(
    rect: Rect?,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A null rect, or one with zero or negative width or height, renders nothing, so no scrim
    // covers the screen before the target has a usable size.
    if (rect == null || rect.width <= 0f || rect.height <= 0f) return
    val density = LocalDensity.current
    // This slack is added on every side of the target, and it is converted to pixels because the
    // rect is in pixels.
    val paddingPx = with(density) { 4.sdp.toPx() }
    // The overlay's own position in root, used to turn the root-based target
    // rect into local coordinates.
    var rootOffset by remember { mutableStateOf(Offset.Zero) }
    // Example: with a target left of 100, an overlay root x of 0 and padding of 10, left becomes
    // 90. With a target top of 300, an overlay root y of 50 and padding of 10, top becomes 300 -
    // 50 - 10 = 240.
    val adjustedRect = Rect(
        rect.left - rootOffset.x - paddingPx,
        rect.top - rootOffset.y - paddingPx,
        rect.right - rootOffset.x + paddingPx,
        rect.bottom - rootOffset.y + paddingPx,
    )
    // The card's top is measured from the padded bottom edge plus a 20.sdp gap. For example, a
    // bottom of 400px and a gap of 50px give 450px.
    val cardTopPx = adjustedRect.bottom + with(density) { 20.sdp.toPx() }

    // The Box must fill the screen and report its root position. Otherwise adjustedRect would stay
    // in root coordinates and the cutout would be misplaced whenever the overlay is not at the
    // root origin.
    Box(
        modifier = modifier
            .fillMaxSize()
            .onGloballyPositioned { coords ->
                rootOffset = coords.positionInRoot()
            },
    ) {
        // The scrim gets the same adjusted rect that the card position is derived from, so the
        // hole and the card gap stay aligned.
        CoachMarkScrim(rect = adjustedRect, cornerRadius = 24.sdp)

        // The card is moved down with a layout-phase offset so it sits just
        // below the cutout.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .offset { IntOffset(0, cardTopPx.roundToInt()) }
                .padding(horizontal = 22.sdp),
        ) {
            CoachCard(onDismiss = onDismiss)
        }
    }
}

/**
 * Draws a white rounded card with a shadow, holding the label, the title block and the dismiss
 * button, spaced 8.sdp apart.
 */
@Composable
private fun CoachCard(onDismiss: () -> Unit) {
    val shape = RoundedCornerShape(20.sdp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(elevation = 22.sdp, shape = shape)
            .background(Color.White, shape)
            .padding(16.sdp),
        verticalArrangement = Arrangement.spacedBy(8.sdp),
    ) {
        Text(
            text = stringResource(R.string.coach_style_label_how_it_works),
            fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
            fontSize = 10.ssp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.4.sp,
            color = Translator2Colors.accent600,
        )
        // The title and subtitle are grouped with tighter 4.sdp spacing, so they read as one block
        // inside the card's wider 8.sdp spacing.
        Column(verticalArrangement = Arrangement.spacedBy(4.sdp)) {
            Text(
                text = stringResource(R.string.coach_style_title),
                fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
                fontSize = 18.ssp,
                fontWeight = FontWeight.ExtraBold,
                letterSpacing = (-0.4).sp,
                lineHeight = 20.ssp,
                color = Translator2Colors.labelPrimary,
            )
            // The subtitle reuses the primary label color at half alpha instead of a separate
            // color.
            Text(
                text = stringResource(R.string.coach_style_subtitle),
                fontFamily = FontFamily(Font(R.font.red_hat_display_medium)),
                fontSize = 13.ssp,
                fontWeight = FontWeight.Medium,
                letterSpacing = (-0.4).sp,
                lineHeight = 16.ssp,
                color = Translator2Colors.labelPrimary.copy(alpha = 0.5f),
            )
        }
        GotItButton(onDismiss = onDismiss)
    }
}

@Composable
private fun GotItButton(onDismiss: () -> Unit) {
    // RoundedCornerShape(50) rounds each corner by 50 percent of the smaller side, so this
    // 38.sdp-tall button gets fully round ends.
    val shape = RoundedCornerShape(50)
    // The interaction source is remembered so it stays the same across recompositions. Together
    // with indication = null, a tap shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // The background receives the shape itself, so it is rounded whether or not clip comes before
    // it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(38.sdp)
            .background(Translator2Colors.accent600, shape)
            .clip(shape)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onDismiss,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.coach_style_got_it),
            fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
            fontSize = 13.ssp,
            fontWeight = FontWeight.ExtraBold,
            color = Color.White,
        )
    }
}
