package com.zalmelio.cat.translator.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.ui.game.GameType
import com.zalmelio.cat.translator.ui.game.PlayButton
import ir.kaaveh.sdpcompose.sdp

@Preview(showBackground = true)
@Composable
private fun DeleteHistoryDialogPreview() {
    DeleteDialog(
        titleRes = R.string.delete_dialog,
        messageRes = R.string.delete_dialog_message,
        onDismiss = {},
        onConfirm = {}
    )
}

// ───────── Game Item ─────────

@Composable
fun GameItem(
    modifier: Modifier = Modifier,
    type: GameType = GameType.LADYBUG,
    onClick: () -> Unit = {}
) {
    // Children stack in declaration order, so the play button, added last, draws above the
    // background, figure and title.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(108.sdp)
            .clip(RoundedCornerShape(16.sdp)),
        contentAlignment = Alignment.BottomStart
    ) {
        // Background
        val bg = when (type) {
            // All three when expressions list every GameType with no else branch, so a new
            // GameType won't compile until it gets a background, figure and name here.
            GameType.LADYBUG   -> R.drawable.img_game_ladybug_bg
            GameType.BEE       -> R.drawable.img_game_bee_bg
            GameType.BUTTERFLY -> R.drawable.img_game_butterfly_bg
        }
        // Crop fills the card without distortion; the overflow and corners are cut by the clip on
        // the outer Box.
        Image(
            painter = painterResource(bg), contentDescription = null,
            modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop
        )

        // Figure (bottom-left corner)
        val figure = when (type) {
            GameType.LADYBUG   -> R.drawable.img_game_ladybug
            GameType.BEE       -> R.drawable.img_game_bee
            GameType.BUTTERFLY -> R.drawable.img_game_butterfly
        }
        // Without fillMaxSize, this figure follows the outer Box's BottomStart alignment and sits
        // in the bottom-left corner.
        Image(
            painter = painterResource(figure), contentDescription = null,
            modifier = Modifier
                .padding(4.sdp)
                .height(80.sdp)
        )

        // Title — centered
        Box (modifier = Modifier
            .fillMaxSize(), contentAlignment = Alignment.Center)
        {
            val gameName = when (type) {
                GameType.LADYBUG   -> R.string.game_ladybug
                GameType.BEE       -> R.string.game_bee
                GameType.BUTTERFLY -> R.string.game_butterfly
            }

            // uppercase() uses the invariant locale, not the device locale.
            TitleGame(
                text = stringResource(gameName).uppercase()
            )
        }

        // Play button — right edge
        Box (modifier = Modifier
            .fillMaxSize()
            .padding(end = 19.sdp), contentAlignment = Alignment.CenterEnd)
        {
            PlayButton(onClick = onClick)
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun GameItemPreview() {
    GameItem(
        type = GameType.LADYBUG,
    )
}
