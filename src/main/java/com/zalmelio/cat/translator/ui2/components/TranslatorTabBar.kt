/*
 * Draws a pill-shaped, translucent tab bar with four equal-width tabs and reports taps as string
 * keys. TranslatorTabBar builds the container and marks one tab as selected by comparing
 * selectedIndex with each tab's fixed position, 0 to 3. TabItem draws one icon-and-label cell and
 * fills it with the accent colour when it is selected. The bar keeps no state, so the caller must
 * pass a new selectedIndex after onTabSelected fires or the highlight will not move.
 */
package com.zalmelio.cat.translator.ui2.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.ui2.theme.Translator2Colors

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * selectedIndex defaults to 1, so the "chat" tab is highlighted when no index is passed. A value
 * outside 0..3 highlights no tab.
 */
@Composable
fun TranslatorTabBar(
    modifier: Modifier = Modifier,
    selectedIndex: Int = 1,
    onTabSelected: (String) -> Unit = {}
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 19.sdp)
            .padding(top = 6.sdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 50 is a percentage, so the ends are fully rounded at any bar height. The shadow, the
        // background and the clip all use this one shape so their outlines match.
        val shape = RoundedCornerShape(50)

        // The shadow is drawn before the translucent background, and the clip keeps the tabs
        // inside the pill. The final 6.sdp padding then insets the tabs from the bar's edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = 12.sdp,
                    shape = shape,
                    ambientColor = Color(0x0D000000),
                    spotColor = Color(0x0D000000)
                )
                .background(
                    color = Color.White.copy(alpha = 0.8f),
                    shape = shape
                )
                .clip(shape)
                .padding(all = 6.sdp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each tab has weight(1f), so the four tabs share the width equally. A tap sends a
            // string key, not an index. Tapping here sends "vocabulary", but the tab is
            // highlighted only when selectedIndex == 0, so the caller must map the key back to its
            // position.
            TabItem(
                modifier = Modifier.weight(1f),
                iconRes = R.drawable.ic_navigation_vocabulary,
                labelRes = R.string.navigation_sounds,
                selected = selectedIndex == 0,
                onClick = { onTabSelected("vocabulary") }
            )

            TabItem(
                modifier = Modifier.weight(1f),
                iconRes = R.drawable.ic_navigation_translate,
                labelRes = R.string.navigation_chat,
                selected = selectedIndex == 1,
                onClick = { onTabSelected("chat") }
            )

            TabItem(
                modifier = Modifier.weight(1f),
                iconRes = R.drawable.ic_navigation_magic,
                labelRes = R.string.navigation_effects,
                selected = selectedIndex == 2,
                onClick = { onTabSelected("magic") }
            )

            // Tapping the last tab sends "new_games", and it is highlighted only when
            // selectedIndex is 3.
            TabItem(
                modifier = Modifier.weight(1f),
                iconRes = R.drawable.ic_navigation_games,
                labelRes = R.string.navigation_games,
                selected = selectedIndex == 3,
                onClick = { onTabSelected("new_games") }
            )
        }
    }
}

@Composable
private fun TabItem(
    modifier: Modifier = Modifier,
    iconRes: Int,
    labelRes: Int,
    selected: Boolean,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(55.sdp)
    val backgroundColor = if (selected) Translator2Colors.accent600 else Color.Transparent

    // The 2.sdp padding comes before the background, which leaves a gap between neighbouring
    // highlights. The clip comes before clickable so the ripple stays inside the rounded
    // highlight.
    Column(
        modifier = modifier
            .padding(horizontal = 2.sdp)
            .background(
                color = backgroundColor,
                shape = shape
            )
            .clip(shape)
            .clickable(onClick = onClick)
            .padding(vertical = 5.sdp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label string also serves as the icon's content description. The icon and the text
        // share one colour, white when selected and muted grey otherwise.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = stringResource(labelRes),
            modifier = Modifier
                .size(19.sdp),
            tint = if (selected) Color.White else Color(0xFFABA9C7)
        )

        Text(
            text = stringResource(labelRes),
            color = if (selected) Color.White else Color(0xFFABA9C7),
            fontSize = 10.ssp,
            fontFamily = FontFamily(Font(R.font.red_hat_display_medium))
        )
    }
}

/**
 * Renders the bar with the second tab selected and the empty default callback.
 */
@Composable
private fun TranslatorTabBarPreview() {
    TranslatorTabBar(selectedIndex = 1)
}
