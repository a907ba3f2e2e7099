/*
 * Draws a coach-mark overlay that highlights a target rectangle and places an instruction card
 * with two buttons just below it. ChatCoachMarkOverlay converts the target's root-space rect into
 * its own coordinates and pads it by a ring margin. It passes the padded rect to CoachMarkScrim
 * and offsets CoachCard beneath it. The overlay's own root position is measured after layout and
 * kept in state, so the highlight and card settle once that first measurement arrives. CoachCard
 * forwards the two callbacks unchanged to the pill buttons.
 */
package com.zalmelio.cat.translator.ui2.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.draw.rotate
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
 * Expects rect in root coordinates and pixels, as positionInRoot reports them; onShowMe and
 * onLater only fire from the card's buttons.
 */
@Composable
fun ChatCoachMarkOverlay(
    rect: Rect?,
    onShowMe: () -> Unit,
    onLater: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A missing rect or one with zero or negative width or height renders nothing at all, neither
    // scrim nor card.
    if (rect == null || rect.width <= 0f || rect.height <= 0f) return

    val density = LocalDensity.current
    // The margin is converted to pixels because the rect arithmetic below is done in pixels, not
    // dp.
    val ringPadPx = with(density) { 4.sdp.toPx() }

    // Starts at zero, so the first frame treats the overlay as sitting at the root origin; the
    // value set in onGloballyPositioned then triggers a recomposition with the corrected offset.
    var rootOffset by remember { mutableStateOf(Offset.Zero) }
    // Target rect translated into this overlay's coordinates and padded by the ring margin
    val adjusted =
        Rect(
            left = rect.left - rootOffset.x - ringPadPx,
            top = rect.top - rootOffset.y - ringPadPx,
            right = rect.right - rootOffset.x + ringPadPx,
            bottom = rect.bottom - rootOffset.y + ringPadPx,
        )
    // The gap is in pixels so it can be added directly to the adjusted rect's bottom.
    val gapBelow = with(density) { 14.sdp.toPx() }
    // Example: with adjusted.bottom at 400 px and a 28 px gap, the card's top edge lands at 428 px
    // from the overlay's top.
    val cardTopPx = adjusted.bottom + gapBelow

    // Fills the space it is given, and its measured root position is subtracted from the target
    // rect above.
    Box(
        modifier =
            modifier
                .fillMaxSize()
                .onGloballyPositioned { rootOffset = it.positionInRoot() },
    ) {
        // Receives the padded, overlay-local rect rather than the raw target, so it matches the
        // ring margin applied in adjusted.
        CoachMarkScrim(rect = adjusted, cornerRadius = 18.sdp)

        // The lambda form of offset applies the pixel value in layout, and horizontal padding
        // after it keeps the card inset from both screen edges.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .offset { IntOffset(0, cardTopPx.roundToInt()) }
                    .padding(horizontal = 18.sdp),
        ) {
            CoachCard(onShowMe = onShowMe, onLater = onLater)
        }
    }
}

/**
 * Lays out the card's label, title, subtitle and button row, and adds a small pointer at its
 * top-right corner.
 */
@Composable
private fun CoachCard(
    onShowMe: () -> Unit,
    onLater: () -> Unit,
) {
    val cardShape = RoundedCornerShape(20.sdp)
    Box(modifier = Modifier.fillMaxWidth()) {
        // A white 45-degree rotated square, declared before the card so the card paints over its
        // lower part; the negative y offset leaves its upper half showing above the card's top
        // edge.
        Box(
            modifier =
                Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = (-16).sdp, y = (-5).sdp)
                    .rotate(45f)
                    .size(14.sdp)
                    .background(Color.White, RoundedCornerShape(2.sdp)),
        )

        // The shadow and background share cardShape, so the shadow follows the rounded corners.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .shadow(elevation = 18.sdp, shape = cardShape)
                    .background(Color.White, cardShape)
                    .padding(16.sdp),
            verticalArrangement = Arrangement.spacedBy(8.sdp),
        ) {
            Text(
                text = stringResource(R.string.coach_chat_label_new),
                color = Translator2Colors.orangeDeep,
                fontSize = 10.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
                letterSpacing = 0.4.sp,
            )
            Column(verticalArrangement = Arrangement.spacedBy(4.sdp)) {
                Text(
                    text = stringResource(R.string.coach_chat_title),
                    color = Translator2Colors.labelPrimary,
                    fontSize = 18.ssp,
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
                    letterSpacing = (-0.4).sp,
                    lineHeight = 20.ssp,
                )
                Text(
                    text = stringResource(R.string.coach_chat_subtitle),
                    color = Translator2Colors.labelPrimary.copy(alpha = 0.5f),
                    fontSize = 13.ssp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily(Font(R.font.red_hat_display_medium)),
                    letterSpacing = (-0.4).sp,
                    lineHeight = 16.ssp,
                )
            }
            // The primary button takes weight 1 and fills whatever width the secondary button
            // leaves; the secondary is only as wide as its text plus padding.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 4.sdp),
                horizontalArrangement = Arrangement.spacedBy(8.sdp),
                verticalAlignment = Alignment.Top,
            ) {
                PrimaryPillButton(
                    text = stringResource(R.string.coach_chat_show_me),
                    onClick = onShowMe,
                    modifier = Modifier.weight(1f),
                )
                SecondaryPillButton(
                    text = stringResource(R.string.coach_chat_later),
                    onClick = onLater,
                )
            }
        }
    }
}

/**
 * A fixed-height, fully rounded button whose clicks have no visual press indication because
 * indication is null.
 */
@Composable
private fun PrimaryPillButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Fifty percent corner radius makes the ends fully semicircular at any width.
    val shape = RoundedCornerShape(50)
    Box(
        modifier =
            modifier
                .height(36.sdp)
                .background(Translator2Colors.accent600, shape)
                .clip(shape)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick,
                ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 13.ssp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
        )
    }
}

/**
 * Sized by its text plus horizontal padding. The padding is applied after clickable, so the padded
 * area still responds to taps.
 */
@Composable
private fun SecondaryPillButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(50)
    Box(
        modifier =
            modifier
                .height(36.sdp)
                .background(Color(0xFFF0EFFD), shape)
                .clip(shape)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick,
                )
                .padding(horizontal = 22.sdp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = Color(0xFF817DB0),
            fontSize = 13.ssp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
        )
    }
}
