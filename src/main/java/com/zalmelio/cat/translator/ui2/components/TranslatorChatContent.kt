/*
 * Draws the translator chat screen: a scrolling list of translated messages, the cat and human
 * message rows, a pulsing cat avatar, a low-confidence badge with a retry button, a promo banner
 * and an empty state. TranslatorChatContent filters the incoming messages, keeps the list scrolled
 * to the newest one and passes each item to MessageListItem along with the full filtered list,
 * playback state and callbacks. The composables here hold no shared state; the callbacks are only
 * forwarded to child composables or attached as click handlers. Confidence flows one way:
 * CatMessageRow decides it from meowCount and turns it into an emotion, and CatAvatar works it
 * back out from that emotion to pick its ring drawable.
 */
package com.zalmelio.cat.translator.ui2.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.data.entity.Message
import com.zalmelio.cat.translator.domain.chat.CatEmotion
import com.zalmelio.cat.translator.service.AudioPlayerUiState
import com.zalmelio.cat.translator.ui2.theme.Translator2Colors
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Scrollable chat message list for Translator 2.
 *
 * Messages without a translation are hidden.
 * Empty state: centered illustration with instructions.
 * Top/bottom fade gradients over the background.
 */
@Composable
fun TranslatorChatContent(
    modifier: Modifier = Modifier,
    messages: List<Message>,
    audioState: AudioPlayerUiState,
    onClickPlay: (Message) -> Unit,
    onSeekTo: (Float) -> Unit,
    isCurrentAudio: (Message) -> Boolean,
    onAction: () -> Unit = {},
    onRetry: () -> Unit = {}
) {
    // Created outside the empty/non-empty branch so the same scroll state survives while the list
    // switches between showing and hiding the empty illustration.
    val listState = rememberLazyListState()

    // Hide messages without a translation
    val displayMessages = remember(messages) {
        // remember compares the messages key by equality, so the filter runs again only when the
        // list changes. Every later use (the empty check, the auto-scroll, the item indices and
        // the list passed to each item) works on this filtered list, so an index never refers to a
        // hidden message.
        messages.filter { it.translation.isNotEmpty() }
    }

    // Keyed on the count only: going from 3 to 4 visible messages scrolls to index 3. An edit that
    // leaves the count the same, such as a translation filled in while another message loses one,
    // does not scroll. A shrinking count also re-runs the effect and scrolls to the new last item.
    LaunchedEffect(displayMessages.size) {
        // Guards the size - 1 index. With no visible messages it would be -1, and the empty state
        // is shown instead of the list anyway.
        if (displayMessages.isNotEmpty()) {
            listState.animateScrollToItem(displayMessages.size - 1)
        }
    }

    // The fade overlays below blend from and to this same background colour, so the list seems to
    // dissolve into the screen edges.
    Box(modifier = modifier.background(Translator2Colors.backgroundPrimary)) {
        if (displayMessages.isEmpty()) {
            TranslatorEmptyContent(modifier = Modifier.fillMaxSize())
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(
                    start = 10.sdp,
                    top = 64.sdp,
                    end = 10.sdp,
                    bottom = 19.sdp
                ),
                verticalArrangement = Arrangement.spacedBy(10.sdp)
            ) {
                // Keys are message ids, so each id must be unique among the displayed messages;
                // LazyColumn rejects duplicate keys at runtime. Stable keys also let item state
                // follow its message when the list changes.
                itemsIndexed(
                    items = displayMessages,
                    key = { _, it -> it.id }
                ) { index, message ->
                    MessageListItem(
                        index = index,
                        message = message,
                        displayMessages = displayMessages,
                        onRetry = onRetry,
                        isCurrentAudio = isCurrentAudio,
                        audioState = audioState,
                        onClickPlay = onClickPlay,
                        onSeekTo = onSeekTo,
                        onAction = onAction
                    )
                }
            }

            // Top fade gradient
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.sdp)
                    .align(Alignment.TopCenter)
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                Translator2Colors.backgroundPrimary,
                                Translator2Colors.backgroundPrimary.copy(alpha = 0f)
                            )
                        )
                    )
            )

            // Bottom fade gradient
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(19.sdp)
                    .align(Alignment.BottomCenter)
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                Translator2Colors.backgroundPrimary.copy(alpha = 0f),
                                Translator2Colors.backgroundPrimary
                            )
                        )
                    )
            )
        }
    }
}

// Cat message row: [avatar]  text
//                 confidence badge (if low)
//                 Try again button (if low + pending)
@Composable
fun CatMessageRow(
    modifier: Modifier = Modifier,
    message: Message,
    isPending: Boolean = false,
    onRetry: () -> Unit = {}
) {
    // A zero (or negative) meowCount counts as a low-confidence translation. That one flag picks
    // the avatar emotion, shows the badge and allows the retry button.
    val confident = message.meowCount > 0
    // When not confident the stored emotion is ignored and LOW_CONFIDENCE is used, which CatAvatar
    // later checks to choose the not-confident ring drawable.
    val emotion = if (confident) CatEmotion.fromId(message.emotion) else CatEmotion.LOW_CONFIDENCE
    val bubbleShape = RoundedCornerShape(19.sdp)

    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The end padding comes before the background, so the 51.sdp gap sits outside the white
        // bubble and keeps it off the right edge. HumanMessageRow uses the same amount on its
        // start side.
        Row(
            modifier = Modifier
                .align(Alignment.Start)
                .padding(end = 51.sdp)
                .background(color = Color.White, shape = bubbleShape)
                .padding(horizontal = 10.sdp, vertical = 6.sdp),
            horizontalArrangement = Arrangement.spacedBy(8.sdp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // isPending only changes the avatar (pulsing rings) and, together with low confidence,
            // shows the retry button below.
            CatAvatar(emotion = emotion, isPending = isPending)
            Column(horizontalAlignment = Alignment.Start) {
                Text(
                    text = message.translation,
                    color = Translator2Colors.labelPrimary,
                    fontFamily = FontFamily(Font(R.font.red_hat_display)),
                    fontSize = 16.ssp,
                    lineHeight = 19.ssp,
                )
                // The badge appears only for low-confidence messages and always sits under the
                // translation text inside the bubble.
                if (!confident) {
                    // The percentage comes from the message id, so it stays fixed for that message
                    // across recompositions and list rebuilds. For example, id 5 gives (35 + 13) %
                    // 41 = 7, so 47. For any non-negative id the result is between 40 and 80.
                    val confidencePercent = remember(message.id) { 40 + (message.id * 7 + 13) % 41 }
                    Spacer(Modifier.height(4.sdp))
                    ConfidenceBadge(percent = confidencePercent)
                }
            }
        }

        // The button is placed in the outer column, which centres its children horizontally, so it
        // sits centred under the left-aligned bubble.
        if (!confident && isPending) {
            Spacer(Modifier.height(9.sdp))
            TryAgainButton(onClick = onRetry)
        }
    }
}

// Cat avatar with pulsing ring animation when [isPending] is true
@Composable
fun CatAvatar(
    modifier: Modifier = Modifier,
    emotion: CatEmotion = CatEmotion.NEUTRAL,
    isPending: Boolean = false
) {
    // Confidence is worked out from the emotion rather than passed in. Callers that want the
    // not-confident ring must pass LOW_CONFIDENCE.
    val confident = emotion != CatEmotion.LOW_CONFIDENCE

    Box(
        modifier = modifier.size(38.sdp),
        contentAlignment = Alignment.Center
    ) {
        // The rings are drawn before the avatar circle, so the opaque avatar covers their centre
        // and only the part growing past 38.sdp shows.
        if (isPending) {
            PulsingEllipses(
                drawableRes = if (confident) R.drawable.ic_message_ellipse_confident
                else R.drawable.ic_message_ellipse_not_confident
            )
        }
        // The clip and the white circle keep the cropped emotion image inside a round frame of the
        // same 38.sdp size as the rings.
        Box(
            modifier = Modifier
                .size(38.sdp)
                .clip(CircleShape)
                .background(Color.White, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(emotion.drawableRes),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(38.sdp)
            )
        }
    }
}

/**
 * Two copies of the same drawable pulse outward on one infinite transition. The outer ring runs
 * 1500 ms and the inner 750 ms, so the inner restarts twice per outer cycle. At 750 ms the outer
 * ring is at scale 1.4 and alpha 0.5, exactly the inner ring's start values.
 */
@Composable
private fun PulsingEllipses(drawableRes: Int) {
    val inf = rememberInfiniteTransition(label = "ellipsePulse")

    // Scales from 1x to 1.8x the 38.sdp box. graphicsLayer does not clip, so the ring draws beyond
    // the avatar's bounds.
    val outerScale by inf.animateFloat(
        initialValue = 1f, targetValue = 1.8f,
        animationSpec = infiniteRepeatable(tween(1500, easing = LinearEasing), RepeatMode.Restart),
        label = "scale1"
    )
    // Fades linearly in step with outerScale, so the ring is fully clear when it reaches 1.8x, and
    // the restart back to scale 1 happens while it is invisible.
    val outerAlpha by inf.animateFloat(
        initialValue = 1f, targetValue = 0f,
        animationSpec = infiniteRepeatable(tween(1500, easing = LinearEasing), RepeatMode.Restart),
        label = "alpha1"
    )
    // Starts at 1.4x and grows to the same 1.8x end size, so both rings vanish at the same outer
    // edge.
    val innerScale by inf.animateFloat(
        initialValue = 1.4f, targetValue = 1.8f,
        animationSpec = infiniteRepeatable(tween(750, easing = LinearEasing), RepeatMode.Restart),
        label = "scale2"
    )
    // Starts at half opacity, making the inner ring the fainter, faster echo of the outer one.
    val innerAlpha by inf.animateFloat(
        initialValue = 0.5f, targetValue = 0f,
        animationSpec = infiniteRepeatable(tween(750, easing = LinearEasing), RepeatMode.Restart),
        label = "alpha2"
    )

    Image(
        painter = painterResource(drawableRes),
        contentDescription = null,
        modifier = Modifier
            .size(38.sdp)
            .graphicsLayer {
                // The animated values are read inside the graphicsLayer block, so each frame
                // updates only the layer's draw properties rather than recomposing the Image.
                scaleX = outerScale
                scaleY = outerScale
                alpha = outerAlpha
            }
    )

    Image(
        painter = painterResource(drawableRes),
        contentDescription = null,
        modifier = Modifier
            .size(38.sdp)
            .graphicsLayer {
                scaleX = innerScale
                scaleY = innerScale
                alpha = innerAlpha
            }
    )
}

/**
 * Orange pill with an "Ai" dot and a formatted confidence line. The same base colour is used at
 * 10% alpha for the pill and at full strength for the dot.
 */
@Composable
private fun ConfidenceBadge(percent: Int) {
    val badgeColor = Color(0xFFFF9900)
    Row(
        modifier = Modifier
            .background(
                color = badgeColor.copy(alpha = 0.1f),
                shape = RoundedCornerShape(18.sdp)
            )
            .padding(horizontal = 4.sdp, vertical = 4.sdp),
        horizontalArrangement = Arrangement.spacedBy(3.sdp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(13.sdp)
                .background(badgeColor, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "Ai",
                color = Color.White,
                fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
                fontWeight = FontWeight.Bold,
                fontSize = 7.ssp,
                lineHeight = 8.ssp
            )
        }
        // The percent is passed as a format argument, so the translation_confidence string must
        // contain a placeholder that accepts an integer.
        Text(
            text = stringResource(R.string.translation_confidence, percent),
            color = Color(0xFFE38800).copy(alpha = 0.7f),
            fontFamily = FontFamily(Font(R.font.red_hat_display_medium)),
            fontSize = 10.ssp,
            lineHeight = 11.ssp
        )
    }
}

/**
 * Pill-shaped button that calls onClick when tapped.
 */
@Composable
private fun TryAgainButton(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .background(
                color = Translator2Colors.accent600,
                shape = RoundedCornerShape(75.sdp)
            )
            .clip(RoundedCornerShape(75.sdp))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.sdp, vertical = 9.sdp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.try_again),
            color = Color.White,
            fontFamily = FontFamily(Font(R.font.red_hat_display_medium)),
            fontWeight = FontWeight.Medium,
            fontSize = 17.ssp,
            lineHeight = 20.ssp
        )
    }
}

// Human message row: white card with shadow and border when active
@Composable
fun HumanMessageRow(
    modifier: Modifier = Modifier,
    message: Message,
    progress: Float,
    isActive: Boolean,
    onClickPlay: (Message) -> Unit,
    onSeekTo: (Float) -> Unit
) {
    // Same corner radius as the cat bubble so both sides of the conversation match.
    val bubbleShape = RoundedCornerShape(19.sdp)

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 51.sdp),
        horizontalAlignment = Alignment.End
    ) {
        // isActive selects the highlighted card. The shadow is applied before the background so it
        // draws beneath the white card, and the border sits on top of the shadow along the same
        // shape.
        val cardModifier = if (isActive) {
            Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = 10.sdp,
                    shape = bubbleShape,
                    ambientColor = Color(0x1F493BDB),
                    spotColor = Color(0x1F493BDB)
                )
                .border(
                    width = 2.sdp,
                    color = Translator2Colors.accent600.copy(alpha = 0.25f),
                    shape = bubbleShape
                )
                .background(color = Color.White, shape = bubbleShape)
                .padding(horizontal = 10.sdp, vertical = 6.sdp)
        } else {
            Modifier
                .fillMaxWidth()
                .background(color = Color.White, shape = bubbleShape)
                .padding(horizontal = 10.sdp, vertical = 6.sdp)
        }

        // The card modifier is handed to the player composable, which draws the card's content.
        // The translation text and the active flag (as isPlaying) are passed straight through.
        TranslatorChatPlayer(
            message = message,
            translationText = message.translation,
            progress = progress,
            isPlaying = isActive,
            onClickPlay = onClickPlay,
            onSeekTo = onSeekTo,
            modifier = cardModifier
        )
    }
}

// Promo banner
@Composable
internal fun MessageBanner(variant: Int, onClick: () -> Unit) {
    // Variants 0 and 1 each have their own assets. Any other value, including negatives, falls to
    // the third set. The same when-mapping is repeated for the background, meow image, main text
    // and button text, so a new variant has to be added to all four.
    val bgRes = when (variant) {
        0 -> R.drawable.img_message_banner1
        1 -> R.drawable.img_message_banner2
        else -> R.drawable.img_message_banner3
    }
    // Only variants 0 and 1 get the meow image; null here later skips the top-end overlay
    // completely.
    val meowRes = when (variant) {
        0 -> R.drawable.img_message_banner1_meow
        1 -> R.drawable.img_message_banner2_meow
        else -> null
    }
    val mainTextRes = when (variant) {
        0 -> R.string.banner_always_talking
        1 -> R.string.banner_understand
        else -> R.string.banner_pay_once
    }
    val buttonTextRes = when (variant) {
        0 -> R.string.banner_make_unlimited
        1 -> R.string.banner_unlock_forever
        else -> R.string.banner_get_lifetime
    }
    // Variant 0 uses accent-coloured headline text, and every other variant uses white.
    val mainTextColor = if (variant == 0) Translator2Colors.accent600 else Color.White
    // Variant 1 gets 19.sdp corners and the rest 26.sdp. The clip below uses this value, which
    // trims both the image and the click ripple.
    val bannerRadius = if (variant == 1) 19.sdp else 26.sdp

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(bannerRadius))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // The background image fills the width at its own aspect ratio and sets the banner's
        // height. The text column and meow bubble are drawn over it.
        Image(
            painter = painterResource(bgRes),
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
            modifier = Modifier.fillMaxWidth()
        )

        // Laid over the image from the top-start corner. Only the start, top and bottom are
        // padded, so long text can run to the right edge.
        Column(
            modifier = Modifier.padding(start = 12.sdp, top = 16.sdp, bottom = 12.sdp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(mainTextRes),
                color = mainTextColor,
                fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
                fontWeight = FontWeight.ExtraBold,
                fontSize = 16.ssp,
                lineHeight = 18.ssp,
                letterSpacing = (-0.18).sp
            )
            Spacer(Modifier.height(6.sdp))
            Row(
                modifier = Modifier
                    .background(
                        color = Color(0xFFF53C80),
                        shape = RoundedCornerShape(50.sdp)
                    )
                    .padding(horizontal = 8.sdp, vertical = 6.sdp),
                horizontalArrangement = Arrangement.spacedBy(2.sdp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(buttonTextRes),
                    color = Color.White,
                    fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
                    fontWeight = FontWeight.Bold,
                    fontSize = 10.ssp,
                    letterSpacing = (-0.18).sp
                )
                Image(
                    painter = painterResource(R.drawable.ic_unlimited),
                    contentDescription = null,
                    modifier = Modifier.size(14.sdp)
                )
            }
        }

        // Anchored top-end over the background image, with the meow text centred on top of its
        // bubble image.
        if (meowRes != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(end = 10.sdp, top = 3.sdp)
                    .width(54.sdp),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(meowRes),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier.fillMaxWidth()
                )
                // The bottom padding raises the text inside the bubble image.
                Text(
                    text = stringResource(R.string.meow),
                    color = Color(0xFF050132),
                    fontFamily = FontFamily(Font(R.font.red_hat_display_medium)),
                    fontSize = 8.ssp,
                    letterSpacing = (-0.18).sp,
                    modifier = Modifier.padding(bottom = 6.sdp)
                )
            }
        }
    }
}

// Empty state: shown when there are no messages to display
@Composable
fun TranslatorEmptyContent(modifier: Modifier = Modifier) {
    // The caller passes fillMaxSize, so the centred arrangement places the illustration and both
    // lines in the middle of the screen.
    Column(
        modifier = modifier.padding(horizontal = 26.sdp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the height is fixed, so the width follows the image's own aspect ratio.
        Image(
            painter = painterResource(R.drawable.img_history_empty),
            contentDescription = null,
            modifier = Modifier.height(80.sdp)
        )
        Spacer(Modifier.height(3.sdp))
        Text(
            text = stringResource(R.string.start_translating),
            color = Translator2Colors.labelPrimary,
            fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
            fontWeight = FontWeight.ExtraBold,
            fontSize = 19.ssp,
            letterSpacing = (-0.38).sp,
            textAlign = TextAlign.Center,
            lineHeight = 23.ssp
        )
        Spacer(Modifier.height(3.sdp))
        Text(
            text = stringResource(R.string.press_hold_to_record),
            color = Translator2Colors.labelPrimary,
            fontFamily = FontFamily(Font(R.font.red_hat_display)),
            fontSize = 14.ssp,
            letterSpacing = (-0.38).sp,
            textAlign = TextAlign.Center,
            lineHeight = 16.ssp
        )
    }
}
