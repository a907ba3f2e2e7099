/*
 * Builds a Compose screen header: a round add button on the left and, pushed to the right edge,
 * either a coin-count button or a pro button, with an optional settings button after it. A second
 * composable stacks that bar above a two-tab selector with fixed vertical gaps and passes every
 * flag and callback straight through. Neither keeps any state, so the caller owns the coin count,
 * the selected tab and what each click does. Sizes use sdp units from the sdpcompose library.
 */
package com.zalmelio.cat.translator.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.zalmelio.cat.translator.R
import ir.kaaveh.sdpcompose.sdp

/**
 * Shows coins only when showCoins is true; when it is false, coins is ignored and the pro button
 * takes that slot instead.
 */
@Composable
fun TopToolbar(
    modifier: Modifier = Modifier,
    coins: Int,
    showCoins: Boolean,
    showSettings: Boolean = false,
    onClickAddCat: () -> Unit,
    onClickSettings: () -> Unit,
    onClickCoins: () -> Unit,
    onClickPro: () -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The click handler sits on a Box that wraps the 40.sdp circle, so the tap area matches
        // the circle and not a whole row slot.
        Box(
            modifier = Modifier.clickable(onClick = onClickAddCat)
        ) {
            ElevatedColumn(
                modifier = Modifier
                    .size(40.sdp),
                shape = CircleShape,
            ) {
                Icon(
                    imageVector = Icons.Outlined.Add,
                    contentDescription = stringResource(R.string.create_new_cat),
                    tint = MaterialTheme.colorScheme.primary,
                )
            }
        }

        // This weighted spacer takes the width left over in the full-width Row, which pushes every
        // later child to the right end.
        Spacer(Modifier.weight(1f))
        // Exactly one of the two trailing buttons is shown, never both.
        if (showCoins) {
            PawnCoinButton(count = coins, onClick = onClickCoins)
        } else {
            ProButton(onClick = onClickPro)
        }

        if (showSettings) {
            // The gap is added only together with the settings button, so no empty space trails
            // the coin or pro button.
            Spacer(Modifier.width(12.sdp))
            SettingsButton(onClick = onClickSettings)
        }
    }
}

@Composable
@Preview
private fun TopToolbarCoinsPreview() {
    // Preview of the coin variant, with settings hidden by default.
    TopToolbar(
        coins = 110,
        showCoins = true,
        onClickAddCat = {},
        onClickSettings = {},
        onClickCoins = {},
        onClickPro = {},
    )
}

@Composable
@Preview
private fun TopToolbarProPreview() {
    // Preview of the pro variant, which is why the coin count can be 0.
    TopToolbar(
        coins = 0,
        showCoins = false,
        onClickAddCat = {},
        onClickSettings = {},
        onClickCoins = {},
        onClickPro = {},
    )
}

/**
 * The default tab labels are read from string resources during composition; firstTabSelected is
 * passed on to TabSelector as firstSelected.
 */
@Composable
fun TopToolbarWithTabSelector(
    modifier: Modifier = Modifier,
    coins: Int,
    showCoins: Boolean,
    showSettings: Boolean = false,
    firstTabSelected: Boolean,
    firstTabLabel: String = stringResource(R.string.human),
    secondTabLabel: String = stringResource(R.string.cat),
    onClickAddCat: () -> Unit,
    onClickSettings: () -> Unit,
    onClickCoins: () -> Unit,
    onClickPro: () -> Unit,
    onClickFirstTab: () -> Unit,
    onClickSecondTab: () -> Unit,
) {
    // The caller's modifier applies to this Column only, and the inner rows get their own padding.
    Column(
        modifier = modifier,
    ) {
        Spacer(Modifier.height(6.sdp))
        // Both rows use the same 22.sdp horizontal padding, so their edges line up.
        TopToolbar(
            modifier = Modifier.padding(horizontal = 22.sdp),
            coins = coins,
            showCoins = showCoins,
            showSettings = showSettings,
            onClickAddCat = onClickAddCat,
            onClickSettings = onClickSettings,
            onClickCoins = onClickCoins,
            onClickPro = onClickPro,
        )
        Spacer(Modifier.height(22.sdp))
        TabSelector(
            modifier = Modifier.padding(horizontal = 22.sdp),
            firstSelected = firstTabSelected,
            firstTabName = firstTabLabel,
            secondTabName = secondTabLabel,
            onClickFirst = onClickFirstTab,
            onClickSecond = onClickSecondTab,
        )
        Spacer(Modifier.height(13.sdp))
    }
}

@Composable
@Preview
private fun TopToolbarWithTabSelectorPreview() {
    // Preview with coins shown and the first tab selected.
    TopToolbarWithTabSelector(
        coins = 110,
        showCoins = true,
        firstTabSelected = true,
        firstTabLabel = stringResource(R.string.human),
        secondTabLabel = stringResource(R.string.cat),
        onClickAddCat = {},
        onClickSettings = {},
        onClickCoins = {},
        onClickPro = {},
        onClickFirstTab = {},
        onClickSecondTab = {},
    )
}
