/*
 * Draws the translator screen's top bar in Jetpack Compose: a settings card, a language flag
 * selector and a coin counter pill, laid out in one row. TranslatorNavBar holds no state of its
 * own; the caller supplies the coin count and language code and gets taps back through lambdas, so
 * the bar redraws whenever those inputs change. Every size goes through sdp/ssp units, which scale
 * with the device's screen size rather than using fixed dp.
 */
package com.zalmelio.cat.translator.ui2.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.ui2.language.getFlagResId
import com.zalmelio.cat.translator.ui2.theme.Translator2Colors
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Every click callback defaults to an empty lambda, so callers pass only the ones they handle.
 */
@Composable
fun TranslatorNavBar(
    modifier: Modifier = Modifier,
    coins: Int = 0,
    language: String = "en",
    settingsClick: () -> Unit = {},
    coinClick: () -> Unit = {},
    extraClick: () -> Unit = {},
    languageClick: () -> Unit = {},
) {
    // The caller's modifier comes first in the chain, so its settings apply before this bar's own
    // full width, 45sdp height and 13sdp side padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(45.sdp)
            .padding(horizontal = 13.sdp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NavSettingsButton(settingsClick)
        Spacer(Modifier.width(8.sdp))
        LanguageSelectorButton(language, languageClick)
        // A weighted spacer takes all the width left over in the row, which pushes CoinCounter to
        // the far right edge whatever the screen width.
        Spacer(Modifier.weight(1f))
        CoinCounter(coins, coinClick)
    }
}

// ═══════════════════════════════════════════════════════════════════════════════
//  Settings Button  — 38sdp white card, shadow, ic_settings2 (19sdp)
// ═══════════════════════════════════════════════════════════════════════════════

@Composable
private fun NavSettingsButton(onClick: () -> Unit) {
    // One shape feeds shadow, background and clip, so the shadow, the white fill and the ripple
    // all share the same rounded outline.
    val shape = RoundedCornerShape(16.sdp)
    // Order matters here: the shadow is drawn before the fill, and clip comes before clickable so
    // the press ripple stays inside the rounded corners.
    Box(
        modifier = Modifier
            .size(38.sdp)
            .shadow(elevation = 2.sdp, shape = shape, ambientColor = Color(0x14161150))
            .background(Color.White, shape)
            .clip(shape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_settings2),
            contentDescription = null,
            modifier = Modifier.size(19.sdp),
        )
    }
}

// ═══════════════════════════════════════════════════════════════════════════════
//  Language Selector  — flag (30sdp) + arrow_down (16sdp)
// ═══════════════════════════════════════════════════════════════════════════════

@Composable
private fun LanguageSelectorButton(language: String, onClick: () -> Unit) {
    // The code passed in is resolved to a flag drawable and handed straight to painterResource, so
    // it has to resolve to a real drawable id.
    val flagResId = getFlagResId(language)

    // RoundedCornerShape(50) means 50 percent corners, a pill; the single clickable covers the
    // flag and the arrow together.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clipping before sizing makes the flag a 30sdp circle.
        Image(
            painter = painterResource(flagResId),
            contentDescription = null,
            modifier = Modifier.clip(CircleShape).size(30.sdp),
        )
        // The tint's alpha byte 0x99 is 153 of 255, so the arrow shows at about 60 percent
        // opacity.
        Icon(
            painter = painterResource(R.drawable.ic_arrow_down),
            contentDescription = null,
            modifier = Modifier.size(16.sdp),
            tint = Color(0x99161150),
        )
    }
}

// ═══════════════════════════════════════════════════════════════════════════════
//  Coin Counter  — pill: orange icon section (coins + count) | plus button
// ═══════════════════════════════════════════════════════════════════════════════

@Composable
fun CoinCounter(coins: Int, onClick: () -> Unit = {}) {
    // The outer row is not clipped; the shape only sets its shadow and white fill, and each child
    // clips itself.
    val shape = RoundedCornerShape(16.sdp)

    // The white, shadowed pill sits behind both sections, and its 38sdp height matches theirs.
    Row(
        modifier = Modifier
            .shadow(elevation = 2.sdp, shape = shape, ambientColor = Color(0x14161150))
            .background(Color.White, shape)
            .height(38.sdp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Orange section
        Box(
            modifier = Modifier
                .height(38.sdp)
                .clip(shape)
                .background(Translator2Colors.orangeGradient, shape)
                .clickable(onClick = onClick)
                .padding(horizontal = 10.sdp),
            contentAlignment = Alignment.Center,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(R.drawable.img_coins),
                    contentDescription = null,
                    modifier = Modifier.size(26.sdp),
                )
                Spacer(Modifier.width(4.sdp))
                // The count is printed as a plain integer, so 1500 shows as "1500" and a negative
                // value keeps its minus sign.
                Text(
                    text = coins.toString(),
                    color = Color.White,
                    fontSize = 14.ssp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }

        // This 2sdp gap lets the white pill show through between the orange section and the plus
        // button.
        Spacer(Modifier.width(2.sdp))

        // Plus button
        Box(
            modifier = Modifier
                .size(38.sdp)
                .background(
                    Brush.verticalGradient(listOf(Color(0xFFFFE604), Color(0xFFFF9900))),
                    RoundedCornerShape(16.sdp),
                )
                .clip(RoundedCornerShape(16.sdp))
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            // Both the orange section and this button call the same onClick, so a tap on either
            // one runs coinClick.
            Image(
                painter = painterResource(R.drawable.ic_plus2),
                contentDescription = null,
                modifier = Modifier.size(16.sdp),
            )
        }
    }
}

// ═══════════════════════════════════════════════════════════════════════════════
//  Preview
// ═══════════════════════════════════════════════════════════════════════════════

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, widthDp = 360)
@Composable
private fun TranslatorNavBarPreview() {
    // The preview shows 10 coins with the flag for "en" on a 360dp-wide white background.
    TranslatorNavBar(coins = 10, language = "en")
}
