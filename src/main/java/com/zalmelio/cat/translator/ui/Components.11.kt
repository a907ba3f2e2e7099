package com.zalmelio.cat.translator.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.ui.theme.AppColor
import ir.kaaveh.sdpcompose.sdp

/**
 * Bottom bar of four equal tabs. `selected` is compared with each tab's label string resource ID,
 * so callers pass `R.string.navigation_*` rather than an index. If it matches none, every tab
 * stays clickable and none is highlighted.
 */
@Composable
fun TabBar(
    modifier: Modifier = Modifier,
    selected: Int,
    navigateToRoute: (route: String) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // One-sdp divider drawn above the tabs.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.sdp)
                .background(AppColor.FF_D1D6E5)
        )
        // The caller's `modifier` styles only this row, not the divider above it.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(Color.White)
                .height(88.sdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // vocabulary
            val isVocabularySelected = selected == R.string.navigation_vocabulary
            // Keyed on selection and callback so the lambda keeps its identity across
            // recompositions, and `clickable` isn't rebuilt each time.
            val vocabularyClick = remember(isVocabularySelected, navigateToRoute) {
                {
                    // Disabling `clickable` already blocks taps on the current tab. This check
                    // also keeps any other call to the lambda from re-navigating to the shown
                    // route.
                    if (!isVocabularySelected) {
                        navigateToRoute("vocabulary")
                    }
                }
            }
            // `weight(1f)` on all four gives each tab a quarter of the width.
            TabBarItem(
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        enabled = !isVocabularySelected,
                        onClick = vocabularyClick
                    ),
                iconRes = R.drawable.ic_navigation_vocabulary,
                labelRes = R.string.navigation_vocabulary,
                selected = isVocabularySelected
            )

            // record
            val isRecordSelected = selected == R.string.navigation_record
            val recordClick = remember(isRecordSelected, navigateToRoute) {
                {
                    if (!isRecordSelected) {
                        // The record tab's route is "chat", not "record". Route names must match
                        // the navigation graph, not the labels.
                        navigateToRoute("chat")
                    }
                }
            }
            TabBarItem(
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        enabled = !isRecordSelected,
                        onClick = recordClick
                    ),
                iconRes = R.drawable.ic_navigation_record,
                labelRes = R.string.navigation_record,
                selected = isRecordSelected
            )

            // magic
            val isMagicSelected = selected == R.string.navigation_magic
            val magicClick = remember(isMagicSelected, navigateToRoute) {
                {
                    if (!isMagicSelected) {
                        navigateToRoute("magic")
                    }
                }
            }
            TabBarItem(
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        enabled = !isMagicSelected,
                        onClick = magicClick
                    ),
                iconRes = R.drawable.ic_navigation_magic,
                labelRes = R.string.navigation_magic,
                selected = isMagicSelected
            )

            // games
            val isGamesSelected = selected == R.string.navigation_games
            val gamesClick = remember(isGamesSelected, navigateToRoute) {
                {
                    if (!isGamesSelected) {
                        // The games tab goes to "new_games".
                        navigateToRoute("new_games")
                    }
                }
            }
            TabBarItem(
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        enabled = !isGamesSelected,
                        onClick = gamesClick
                    ),
                iconRes = R.drawable.ic_navigation_games,
                labelRes = R.string.navigation_games,
                selected = isGamesSelected
            )
        }
    }
}

@Preview
@Composable
private fun NavigationBarPreview() {
    // No-op callback, remembered for the same stability as in `TabBar`.
    val navigateToRoute = remember {
        {
                route: String ->

        }
    }
    TabBar(
        selected = R.string.navigation_vocabulary,
        navigateToRoute = navigateToRoute
    )
}
