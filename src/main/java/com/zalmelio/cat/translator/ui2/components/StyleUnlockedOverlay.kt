/*
 * Shows a full-screen overlay announcing that a chat style was unlocked. It fades and scales in
 * whenever a non-null style is passed, and fades and scales out when the style becomes null. A
 * remembered copy of the last non-null style keeps the content drawn while the exit animation
 * runs. Inside, a dimmed scrim holds a column with the style's circular picture, a name chip, a
 * title and a close button. Tapping the scrim or the close button calls the same dismiss callback,
 * while taps on the column body are swallowed.
 */
package com.zalmelio.cat.translator.ui2.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.domain.chat.ChatStyle
import com.zalmelio.cat.translator.ui2.theme.Translator2Colors

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/** Overlay announcing that [style] was unlocked. The drawable mapped to the
 * style is shown inside a ringed circle with an orange name chip below the
 * frame. Tapping the scrim or the close button dismisses. */
@Composable
fun StyleUnlockedOverlay(
    style: ChatStyle?,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keep the last shown style around during exit animation so the image
    // doesn't flash empty when AnimatedVisibility fades us out.
    val displayedStyle = remember { mutableStateOf<ChatStyle?>(null) }
    // The effect restarts on each new style value, but it copies only non-null values. When the
    // caller clears style to null, the last style stays in displayedStyle, so the exiting content
    // still has something to draw.
    LaunchedEffect(style) {
        if (style != null) displayedStyle.value = style
    }
    // Visibility depends only on whether style is null. On entry, a 220 ms fade runs alongside a
    // 320 ms scale from 0.7 to full size, so the growth settles after the fade ends. On exit, the
    // fade and the shrink to 0.85 both take 180 ms.
    AnimatedVisibility(
        visible = style != null,
        modifier = modifier,
        enter = fadeIn(animationSpec = tween(220)) +
            scaleIn(
                animationSpec = tween(320, easing = LinearOutSlowInEasing),
                initialScale = 0.7f,
            ),
        exit = fadeOut(animationSpec = tween(180)) +
            scaleOut(
                animationSpec = tween(180),
                targetScale = 0.85f,
            ),
    ) {
        // The content reads the remembered copy rather than the style parameter. Until the effect
        // has stored a first value, this is null and nothing is drawn inside the animation.
        val shown = displayedStyle.value
        if (shown != null) StyleUnlockedOverlayContent(shown, onDismiss)
    }
}

@Composable
private fun StyleUnlockedOverlayContent(style: ChatStyle, onDismiss: () -> Unit) {
    // The scrim fills the whole overlay at 60% black. Any tap that reaches it, meaning one outside
    // the column, calls onDismiss.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.6f))
            .pointerInput(Unit) { detectTapGestures(onTap = { onDismiss() }) },
        contentAlignment = Alignment.Center,
    ) {
        // This empty tap detector consumes taps that land on the column, so they never reach the
        // scrim's detector. The close button still handles its own clicks through clickable.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                // Swallow taps on the body so only the scrim dismisses it.
                .pointerInput(Unit) { detectTapGestures(onTap = { }) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The picture and name chip come first, then the title and the close button.
            UnlockedIllustration(style)
            // Title below the illustration, then the close button.
            Spacer(Modifier.height(4.sdp))
            Text(
                text = stringResource(R.string.style_unlocked_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.sdp, vertical = 8.sdp),
                color = Color.White,
                fontSize = 26.ssp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = FontFamily(Font(R.font.red_hat_display_black)),
                letterSpacing = (-0.48).sp,
                textAlign = TextAlign.Center,
                lineHeight = 31.ssp,
            )
            Spacer(Modifier.height(8.sdp))
            // The close button takes the same callback as the scrim, so both ways of leaving the
            // overlay behave identically.
            CloseButton(onClick = onDismiss)
        }
    }
}

/**
 * Builds a 128 sdp circle showing the style's drawable, with a name chip that overlaps its lower
 * edge. Shadow is the first modifier in the chain, so it is drawn outside the circle. Border comes
 * before background and clip, so the yellow ring is painted over the cropped image instead of
 * being clipped away.
 */
@Composable
private fun UnlockedIllustration(style: ChatStyle) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(128.sdp)
                .shadow(
                    elevation = 20.sdp,
                    shape = CircleShape,
                    ambientColor = Translator2Colors.orangeDeep,
                    spotColor = Translator2Colors.orangeDeep,
                )
                .border(width = 7.sdp, color = Color(0xFFFFE604), shape = CircleShape)
                .background(color = Color(0xFFE3E2FB), shape = CircleShape)
                .clip(CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(style.drawableRes),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
        // The -14 sdp offset pulls the chip up over the circle's bottom edge. Offset does not
        // change the layout size, so the column still reserves the chip's original position and
        // leaves that gap below it. RoundedCornerShape(50) uses a percentage, which gives the chip
        // fully rounded, pill-shaped ends.
        Box(
            modifier = Modifier
                .offset(y = (-14).sdp)
                .shadow(
                    elevation = 2.sdp,
                    shape = RoundedCornerShape(50),
                )
                .background(
                    brush = Translator2Colors.orangeGradient,
                    shape = RoundedCornerShape(50),
                )
                .padding(horizontal = 13.sdp, vertical = 6.sdp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The chip's label is the style's own display-name string resource.
            Text(
                text = stringResource(style.displayNameRes),
                color = Color.White,
                fontSize = 12.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
                letterSpacing = (-0.38).sp,
                lineHeight = 14.ssp,
            )
        }
    }
}

/**
 * The close button is a 38 sdp white rounded square with a 12 sdp icon. Passing indication as null
 * means a press shows no ripple. The remembered interaction source is supplied only because
 * clickable needs one when a custom indication is given.
 */
@Composable
private fun CloseButton(onClick: () -> Unit) {
    val shape = RoundedCornerShape(16.sdp)
    val shadowElevation = 2.sdp
    val interaction = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .size(38.sdp)
            .shadow(elevation = shadowElevation, shape = shape)
            .background(Color.White, shape)
            .clip(shape)
            .clickable(interactionSource = interaction, indication = null, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier.size(12.sdp),
            tint = Translator2Colors.labelPrimary,
        )
    }
}

/**
 * The preview passes a non-null style, so the overlay's visible flag starts as true.
 */
@Preview
@Composable
private fun StyleUnlockedOverlayPreview() {
    StyleUnlockedOverlay(style = ChatStyle.HOME_CAT, onDismiss = {})
}
