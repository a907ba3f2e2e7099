/*
 * Draws a tap-the-target mini game: a background picked by game type, a toolbar, a play field, and
 * level and score titles under it. All state lives in a GameUiState that the caller holds. These
 * composables only read it and pass modified copies back through updateUiState, so nothing changes
 * on screen unless the caller stores each copy and recomposes. The field writes its measured size
 * and the target size in pixels into that state, then animates the target toward targetPosition.
 * It shows a pause panel, a level-completed panel or the tappable target, in that order of
 * priority. Small stand-alone pieces follow: a star image, a square image card and a play button.
 */
package com.zalmelio.cat.translator.ui.game

import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.dpToPx
import com.zalmelio.cat.translator.ui.ButtonGradientSmall
import com.zalmelio.cat.translator.ui.CustomIconButton
import com.zalmelio.cat.translator.ui.ScreenColumn
import com.zalmelio.cat.translator.ui.TitleGame
import com.zalmelio.cat.translator.ui.TopToolbar
import com.zalmelio.cat.translator.ui.theme.ButtonBlue
import com.zalmelio.cat.translator.ui.theme.GoBrush
import com.zalmelio.cat.translator.ui.theme.Title_1
import com.zalmelio.cat.translator.ui.theme.TransBlack35

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

@Composable
fun PlayGameScreen(
    uiState: GameUiState,
    updateUiState: (GameUiState) -> Unit,
    onTargetClick: () -> Unit,
    onClickBack: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // A when used as a value must cover every case, so a new GameType needs its own background
        // branch here before the code compiles.
        val backgroundImage = when (uiState.gameType) {
            GameType.LADYBUG -> R.drawable.img_game_ladybug_bg
            GameType.BEE -> R.drawable.img_game_bee_bg
            GameType.BUTTERFLY -> R.drawable.img_game_butterfly_bg
        }
        Image(
            painter = painterResource(backgroundImage),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        ScreenColumn(
            background = Color.Transparent
        ) {
            Spacer(modifier = Modifier.height(10.sdp))
            // The action icon flips isPaused on a copy of the state, so the same button both
            // pauses and resumes; the exit icon only calls onClickBack.
            TopToolbar(
                iconColor = ButtonBlue,
                onNavigationClick = onClickBack,
                icon = R.drawable.ic_exit,
                onActionClick = {
                    updateUiState(uiState.copy(isPaused = !uiState.isPaused))
                },
                actionIcon = R.drawable.ic_pause,
                iconSize = 16.sdp,
            )

            // weight(1f) gives the field all height left after the toolbar and the two titles, so
            // the area the target moves in depends on screen size.
            GameField(
                modifier = Modifier.weight(1f),
                uiState = uiState,
                updateUiState = updateUiState,
                onTargetClick = onTargetClick
            )

            TitleGame(text = stringResource(R.string.level_x, uiState.level).uppercase(), fontSize = 19)
            TitleGame(text = uiState.score.toString(), fontSize = 34)
        }

    }


}


@Composable
@Preview(showBackground = true)
private fun PlayGameScreenPreview() {
    PlayGameScreen(
        uiState = GameUiState(
            gameType = GameType.LADYBUG,
            score = 0,
            level = 1
        ),
        updateUiState = {},
        onTargetClick = {},
        onClickBack = {}
    )
}


@Composable
fun GameField(
    modifier: Modifier = Modifier,
    uiState: GameUiState,
    updateUiState: (GameUiState) -> Unit,
    onTargetClick: () -> Unit,
) {
    // The size is converted to pixels once so the value stored in state uses the same pixel units
    // as the fieldSize reported by onSizeChanged.
    val targetSize = 91.sdp
    val targetSizePx = targetSize.dpToPx()
    // Whenever the measured size changes, both the field size and the target size are written into
    // state together from this composition's uiState.
    Box(modifier = modifier
        .fillMaxWidth()
        .onSizeChanged { newSize ->
            updateUiState(
                uiState.copy(
                    fieldSize = newSize,
                    targetSize = targetSizePx
                )
            )
        }
    ) {
        // Until a nonzero height has been stored, the box stays empty, so the target cannot appear
        // before the field has been measured.
        if (uiState.fieldSize.height == 0) return@Box

        // Each new targetPosition (x, y in pixels) is reached by animation rather than a jump.
        // Because this is declared before the branches, its state survives while the pause or
        // level panel is shown.
        val offset by animateIntOffsetAsState(
            targetValue = IntOffset(
                uiState.targetPosition.first,
                uiState.targetPosition.second
            ),
            label = "offset"
        )

        // Pause is checked first, so pausing while the level-completed panel is up hides that
        // panel until play resumes.
        if (uiState.isPaused) {
            Pause()
        } else {
            if (uiState.isLevelCompleted) {
                LevelCompleted(uiState, updateUiState)
            } else {
                // A remembered interaction source with indication = null gives the target no
                // ripple or press highlight.
                val interactionSource = remember { MutableInteractionSource() }
                Image(
                    painter = painterResource(uiState.targetImage),
                    contentDescription = "Target",
                    modifier = Modifier
                        .size(targetSize)
                        .offset { offset }
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = isTargetEnabled(uiState.targetImage, uiState.gameType)
                        ) {
                            onTargetClick()
                        }
                )
            }
        }
    }
}

@Composable
fun Pause() {
    // The outer horizontal padding narrows the translucent panel, and the vertical padding applied
    // after the background spaces the text inside it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            stringResource(R.string.pause),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 58.sdp)
                .background(
                    color = TransBlack35,
                    shape = RoundedCornerShape(19.sdp)
                )
                .padding(vertical = 19.sdp),
            color = Color.White,
            fontSize = 17.ssp,
            fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
            textAlign = TextAlign.Center,
        )
    }

}

@Preview(showBackground = true)
@Composable
private fun PausePreview() {
    Pause()
}

@Composable
fun LevelCompleted(uiState: GameUiState, updateUiState: (GameUiState) -> Unit) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        val sizeStar = 67.sdp
        val paddingStar = 6.sdp
        Box(contentAlignment = Alignment.TopCenter) {
            // Worked numbers: the star row is 67 + 6 = 73 sdp tall. The panel starts at 73/2 + 6 =
            // 42.5 sdp, so the stars overlap its top by 30.5 sdp. The inner top padding of 36.5
            // sdp starts the text at 79 sdp, 6 sdp below the stars.
            Column(
                modifier = Modifier
                    .padding(top = (sizeStar + paddingStar) / 2 + paddingStar)
                    .fillMaxWidth()
                    .padding(horizontal = 34.sdp)
                    .background(
                        color = TransBlack35,
                        shape = RoundedCornerShape(19.sdp)
                    )
                    .padding(top = (sizeStar + paddingStar) / 2),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    stringResource(R.string.level_x, uiState.level).uppercase(),
                    color = Color.White,
                    fontSize = 17.ssp,
                    fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(3.sdp))
                Text(
                    stringResource(R.string.passed),
                    modifier = Modifier.alpha(0.75f),
                    color = Color.White,
                    fontSize = 11.ssp,
                    fontFamily = FontFamily(Font(R.font.red_hat_display_medium)),
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(13.sdp))
                ButtonGradientSmall(
                    labelRes = R.string.go,
                    color = Title_1,
                    brush = GoBrush
                ) {
                    // Go only clears isLevelCompleted, which brings back the target branch; level
                    // and score are left as they are.
                    updateUiState(uiState.copy(isLevelCompleted = false))
                }
                Spacer(modifier = Modifier.height(19.sdp))
            }
            // Bottom alignment lines up the two 50 sdp side stars; the larger middle star sits 6
            // sdp higher because of its bottom padding.
            Row(verticalAlignment = Alignment.Bottom) {
                Star()
                Star(modifier = Modifier.padding(bottom = paddingStar), size = sizeStar)
                Star()
            }
        }
    }
}

/**
 * With level 2, the title reads the level_x string formatted with 2, upper-cased.
 */
@Preview(showBackground = true)
@Composable
private fun LevelCompletedPreview() {
    LevelCompleted(GameUiState(gameType = GameType.LADYBUG, score = 10, level = 2), {})
}

/**
 * A square card whose size comes from its width via aspectRatio. Clipping before clickable keeps
 * the press ripple inside the rounded shape, and padding after clickable leaves the whole card
 * tappable while the image is inset by 8 sdp.
 */
@Composable
fun CatSoundCard(
    modifier: Modifier = Modifier,
    imageRes: Int,
    onClick: () -> Unit = {}
) {
    val shape = RoundedCornerShape(16.sdp)
    Box(
        modifier = modifier
            .aspectRatio(1f)
            .background(Color.White, shape)
            .clip(shape)
            .clickable(onClick = onClick)
            .padding(8.sdp),

        ) {
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
        )
    }
}

/**
 * A fixed-size blue round icon button with a white play icon that forwards taps to onClick.
 */
@Composable
fun PlayButton(onClick: () -> Unit) {
    CustomIconButton(
        size = 38.sdp,
        iconSize = 19.sdp,
        containerColor = ButtonBlue,
        contentColor = Color.White,
        iconId = R.drawable.ic_play,
        onClick = onClick
    )
}

/**
 * Defaults to 50 sdp; LevelCompleted passes 67 sdp for the middle star.
 */
@Composable
fun Star(modifier: Modifier = Modifier, size: Dp = 50.sdp) {
    Image(
        painter = painterResource(R.drawable.img_star),
        contentDescription = null,
        modifier = modifier.size(size)
    )
}
