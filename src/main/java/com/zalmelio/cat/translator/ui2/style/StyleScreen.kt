/*
 * Renders the chat style picker: a scrolling list of styles drawn as a vertical path, with a
 * floating back button and an optional coach-mark overlay on top. StyleScreen takes a StyleUiState
 * plus callbacks, and each row sends taps back through onStyleClick with its ChatStyle, whether
 * the card or its unlock button was tapped. While the list lays out, the first and last rows
 * report their bounds into two remembered rects. Those rects are merged into one rectangle that
 * spans the whole path and is passed to StyleCoachMarkOverlay. A row's badge and line colour
 * depend only on its item's isUnlocked and progressLabel.
 */
package com.zalmelio.cat.translator.ui2.style

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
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
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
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
import com.zalmelio.cat.translator.domain.chat.ChatStyle.Tier
import com.zalmelio.cat.translator.ui2.theme.Translator2Colors

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

import kotlin.math.max
import kotlin.math.min

/**
 * Every parameter has a default, so a caller can pass only the state; the callbacks default to
 * doing nothing.
 */
@Composable
fun StyleScreen(
    state: StyleUiState = StyleUiState(),
    showCoachMark: Boolean = false,
    onBack: () -> Unit = {},
    onStyleClick: (ChatStyle) -> Unit = {},
    onCoachMarkDismiss: () -> Unit = {},
) {
    // Bounds of the first and last style rows, used to frame the coach mark.
    var firstRect by remember { mutableStateOf<Rect?>(null) }
    // Both rects stay null until their rows have been laid out at least once, and nothing resets
    // them afterwards, so they keep the last reported bounds.
    var lastRect by remember { mutableStateOf<Rect?>(null) }

    // Children of this Box are drawn in order, so the back button draws over the list and the
    // coach mark draws over both.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Translator2Colors.backgroundPrimary)
                .statusBarsPadding()
    ) {
        // The 56.sdp top padding keeps the first row clear of the floating back button, which ends
        // at 8.sdp + 38.sdp = 46.sdp from the top.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding =
                PaddingValues(
                    top = 56.sdp,
                    bottom = 32.sdp,
                ),
        ) {
            // The header is a lazy item of its own, so it scrolls away with the list; the style
            // index below comes from state.items and does not count it.
            item { StyleHeader() }

            // Keys must be unique in a LazyColumn, so two styles with the same id would fail. The
            // index is found with indexOf, which scans the list for the first equal element on
            // each composition of the row.
            items(state.items, key = { it.style.id }) { styleItem ->
                val index = state.items.indexOf(styleItem)
                // With three items, row 0 draws only a lower line, row 2 only an upper line, and
                // row 1 both, so the path links the rows without overshooting. A single row gets
                // neither line.
                StyleListItem(
                    item = styleItem,
                    hasPrevious = index > 0,
                    hasNext = index < state.items.lastIndex,
                    onClick = { onStyleClick(styleItem.style) },
                    modifier =
                        Modifier.onGloballyPositioned { coordinates ->
                            if (index == 0) firstRect = coordinates.boundsInRoot()
                            // In a one-item list both checks match the same row, so both rects
                            // take its bounds.
                            if (index == state.items.lastIndex) lastRect = coordinates.boundsInRoot()
                        },
                )
            }
        }

        // Padding comes before size, so the 38.sdp button sits 16.sdp from the start and 8.sdp
        // from the top. The shadow and the background share the same rounded shape.
        Box(
            contentAlignment = Alignment.Center,
            modifier =
                Modifier
                    .padding(start = 16.sdp, top = 8.sdp)
                    .align(Alignment.TopStart)
                    .size(38.sdp)
                    .shadow(2.sdp, RoundedCornerShape(16.sdp))
                    .background(Color.White, RoundedCornerShape(16.sdp))
                    .clickable(onClick = onBack),
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = null,
                modifier = Modifier.size(19.sdp),
                tint = Translator2Colors.labelPrimary,
            )
        }

        // The overlay appears only when the caller asks for it and the user lacks chat styles
        // access.
        if (showCoachMark && !state.hasChatStylesAccess) {
            val first = firstRect
            val last = lastRect
            // The rectangle takes the wider horizontal extent of the two rows and runs from the
            // top of the first to the bottom of the last. For example, first (0, 100, 360, 196)
            // and last (0, 400, 360, 496) give (0, 100, 360, 496). It stays null until both rows
            // have been positioned.
            val pathRect =
                if (first != null && last != null) {
                    Rect(
                        min(first.left, last.left),
                        first.top,
                        max(first.right, last.right),
                        last.bottom,
                    )
                } else null

            StyleCoachMarkOverlay(
                rect = pathRect,
                onDismiss = onCoachMarkDismiss,
            )
        }
    }
}

/**
 * Shows the picker title over a subtitle at 60% alpha, 2.sdp apart.
 */
@Composable
internal fun StyleHeader() {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.sdp, vertical = 6.sdp),
        verticalArrangement = Arrangement.spacedBy(2.sdp),
    ) {
        Text(
            text = stringResource(R.string.style_picker_title),
            color = Translator2Colors.labelPrimary,
            fontSize = 25.ssp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
            letterSpacing = (-0.38).sp,
            lineHeight = 30.ssp,
        )
        Text(
            text = stringResource(R.string.style_picker_subtitle),
            color = Translator2Colors.labelPrimary.copy(alpha = 0.6f),
            fontSize = 13.ssp,
            fontFamily = FontFamily(Font(R.font.red_hat_display)),
            lineHeight = 16.ssp,
        )
    }
}

/**
 * The caller's modifier goes first in the chain, so onGloballyPositioned in StyleScreen reports
 * the whole row, including the 3.sdp and 13.sdp side padding.
 */
@Composable
internal fun StyleListItem(
    item: StyleItem,
    hasPrevious: Boolean,
    hasNext: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(start = 3.sdp, end = 13.sdp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The indicator's fixed 80.sdp height matches the card's minimum height: a 76.sdp image
        // plus 2.sdp of padding above and below. This lets one row's line segments meet the next
        // row's.
        StylePathIndicator(
            item = item,
            hasPrevious = hasPrevious,
            hasNext = hasNext,
            modifier = Modifier.width(32.sdp).height(80.sdp),
        )

        Spacer(modifier = Modifier.width(2.sdp))

        StyleCard(
            item = item,
            onClick = onClick,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 2.sdp),
        )
    }
}

@Composable
private fun StylePathIndicator(
    item: StyleItem,
    hasPrevious: Boolean,
    hasNext: Boolean,
    modifier: Modifier = Modifier,
) {
    // Both segments use this colour choice, so the link between two rows is coloured by the lower
    // row in its top half and by the upper row in its bottom half.
    val lineColor =
        if (item.isUnlocked) Translator2Colors.orangeDeep else Translator2Colors.accent100

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // Each segment is 36.sdp of the 80.sdp height, which leaves an 8.sdp gap in the middle
        // that the 26.sdp badge covers.
        if (hasPrevious) {
            Box(
                modifier =
                    Modifier
                        .align(Alignment.TopCenter)
                        .width(6.sdp)
                        .height(36.sdp)
                        .background(lineColor),
            )
        }

        if (hasNext) {
            Box(
                modifier =
                    Modifier
                        .align(Alignment.BottomCenter)
                        .width(6.sdp)
                        .height(36.sdp)
                        .background(
                            if (item.isUnlocked) {
                                Translator2Colors.orangeDeep
                            } else {
                                Translator2Colors.accent100
                            },
                        ),
            )
        }

        when {
            // Unlocked takes precedence over a progress label, so an unlocked item with a label
            // still shows the checkmark. A locked item without a label shows the lock.
            item.isUnlocked -> CheckmarkBadge()
            item.progressLabel != null -> NumberBadge(item.progressLabel)
            else -> LockBadge()
        }
    }
}

/**
 * Draws a filled orange circle with a white check, the same 26.sdp size as the other badges so
 * that each covers the central gap.
 */
@Composable
private fun CheckmarkBadge() {
    Box(
        modifier =
            Modifier
                .size(26.sdp)
                .background(Translator2Colors.orangeDeep, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_check),
            contentDescription = null,
            modifier = Modifier.size(14.sdp),
            tint = Color.White,
        )
    }
}

/**
 * The label is drawn exactly as given. The circle is filled with the screen background so the path
 * line does not show through behind the number.
 */
@Composable
private fun NumberBadge(label: String) {
    Box(
        modifier =
            Modifier
                .size(26.sdp)
                .background(Translator2Colors.backgroundPrimary, CircleShape)
                .border(2.sdp, Translator2Colors.accent200, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = label,
            color = Translator2Colors.labelPrimary,
            fontSize = 11.ssp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Draws a filled accent circle with a white keyhole icon, used for locked items that have no
 * progress label.
 */
@Composable
private fun LockBadge() {
    Box(
        modifier =
            Modifier
                .size(26.sdp)
                .background(Translator2Colors.accent200, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_lock_keyhole),
            contentDescription = null,
            modifier = Modifier.size(16.sdp),
            tint = Color.White,
        )
    }
}

/**
 * Background, then clip, then clickable: the clip keeps the touch ripple inside the rounded 22.sdp
 * corners. The 10.sdp end padding sits inside the clickable area.
 */
@Composable
private fun StyleCard(
    item: StyleItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val cardShape = RoundedCornerShape(22.sdp)

    Row(
        modifier =
            modifier
                .background(Color.White, cardShape)
                .clip(cardShape)
                .clickable(onClick = onClick)
                .padding(end = 10.sdp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(item.style.drawableRes),
            contentDescription = null,
            modifier = Modifier.size(76.sdp),
            contentScale = ContentScale.Fit,
        )

        Spacer(modifier = Modifier.width(6.sdp))

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(6.sdp),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                ) {
                    Text(
                        text = stringResource(item.style.displayNameRes),
                        color = Translator2Colors.labelPrimary,
                        fontSize = 14.ssp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily(Font(R.font.red_hat_display_medium)),
                        letterSpacing = (-0.38).sp,
                        lineHeight = 17.ssp,
                    )
                    Text(
                        text = stringResource(item.style.descriptionRes),
                        color = Translator2Colors.labelPrimary.copy(alpha = 0.6f),
                        fontSize = 10.ssp,
                        fontFamily = FontFamily(Font(R.font.red_hat_display)),
                        lineHeight = 12.ssp,
                    )
                }

                // The selection circle appears only on unlocked styles, so a locked style marked
                // as selected shows no selection.
                if (item.isUnlocked) {
                    Spacer(modifier = Modifier.width(8.sdp))
                    StyleSelectionIndicator(isSelected = item.isSelected)
                }
            }

            // Only locked premium styles get the unlock button. Locked free styles rely on their
            // badge. The button gets the card's own onClick, so both report the same style.
            if (!item.isUnlocked && item.style.tier == Tier.PREMIUM) {
                UnlockButton(onClick = onClick)
            }
        }
    }
}

/**
 * Both states draw a 26.sdp circle, so changing the selection does not shift the text beside it.
 * Selected is a filled check; unselected is an empty ring.
 */
@Composable
private fun StyleSelectionIndicator(isSelected: Boolean) {
    if (isSelected) {
        Box(
            modifier =
                Modifier
                    .size(26.sdp)
                    .background(Translator2Colors.accent500, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_check),
                contentDescription = null,
                modifier = Modifier.size(14.sdp),
                tint = Color.White,
            )
        }
    } else {
        Box(
            modifier =
                Modifier
                    .size(26.sdp)
                    .border(2.sdp, Translator2Colors.accent300, CircleShape),
        )
    }
}

/**
 * Draws a full-width 26.sdp pill with a lock icon and label. Its own clickable handles taps inside
 * it, but the callback it runs is the one the card uses.
 */
@Composable
private fun UnlockButton(onClick: () -> Unit) {
    val buttonShape = RoundedCornerShape(25.sdp)

    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(26.sdp)
                .background(Translator2Colors.accent600, buttonShape)
                .clip(buttonShape)
                .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_lock),
            contentDescription = null,
            modifier = Modifier.size(13.sdp),
            tint = Color.White,
        )
        Spacer(modifier = Modifier.width(3.sdp))
        Text(
            text = stringResource(R.string.style_unlock),
            color = Color.White,
            fontSize = 12.ssp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily(Font(R.font.red_hat_display_medium)),
            letterSpacing = (-0.38).sp,
        )
    }
}

/**
 * Free styles with a zero threshold appear unlocked, and free styles with a positive threshold
 * show that threshold as their badge. Premium styles appear locked with an unlock button. HOME_CAT
 * is marked selected, and no coach mark appears because showCoachMark keeps its false default.
 */
@Preview
@Composable
private fun StyleScreenPreview() {
    val allStyles =
        ChatStyle.entries.map { style ->
            StyleItem(
                style = style,
                isUnlocked = style.tier == Tier.FREE && style.unlockThreshold == 0,
                isSelected = style == ChatStyle.HOME_CAT,
                progressLabel =
                    if (style.tier == Tier.FREE && style.unlockThreshold > 0) {
                        style.unlockThreshold.toString()
                    } else null,
            )
        }

    StyleScreen(
        state = StyleUiState(items = allStyles, hasChatStylesAccess = false),
    )
}
