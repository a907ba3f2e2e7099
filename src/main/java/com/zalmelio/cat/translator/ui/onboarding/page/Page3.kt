/*
 * Third onboarding screen: a full-screen cropped picture with a column laid over it, holding a
 * skip control at the top and the stars, title, subtitle, continue button and bottom texts pushed
 * to the bottom edge. Both actions go straight to the caller's callbacks. The only state is the
 * skip control's reveal flag, which fades it in and enables taps.
 */
package com.zalmelio.cat.translator.ui.onboarding.page

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.fontFamily
import com.zalmelio.cat.translator.ui.components.appString
import com.zalmelio.cat.translator.ui.components.OnboardingBottomTexts
import com.zalmelio.cat.translator.ui.components.OnboardingButton
import com.zalmelio.cat.translator.ui.components.OnboardingSubtitle
import com.zalmelio.cat.translator.ui.components.OnboardingTitle

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

import kotlinx.coroutines.delay

@Composable
fun Page3(onContinue: () -> Unit, onSkip: () -> Unit) {
    // The Box stacks its children in order, so the background image is drawn first and the Column
    // sits on top of it.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Image(
            painter = painterResource(id = R.drawable.img_onboarding_page_3),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Column(
            Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(horizontal = 24.sdp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Align.End overrides the column's centring for this child only, putting the skip
            // control at the top right.
            SkipButton(Modifier.align(Alignment.End), onSkip)
            // The weighted spacer takes all leftover height, pushing everything below it to the
            // bottom of the screen.
            Spacer(Modifier.weight(1f))
            Image(
                painterResource(R.drawable.ic_onboarding_stars),
                null,
                Modifier.height(40.sdp)
            )
            Spacer(Modifier.height(12.sdp))
            OnboardingTitle(appString(R.string.onboarding_page_3_title), TextAlign.Center)
            Spacer(Modifier.height(12.sdp))
            OnboardingSubtitle(
                appString(R.string.onboarding_page_3_subtitle),
                TextAlign.Center
            )
            Spacer(Modifier.height(24.sdp))
            OnboardingButton(text = appString(R.string.onboarding_page_3_button), onClick = onContinue)
            Spacer(Modifier.height(12.sdp))
            OnboardingBottomTexts()
        }
    }
}

@Composable
private fun SkipButton(modifier: Modifier, onClick: () -> Unit) {
    // This one flag drives both the fade target and whether the control accepts taps.
    var showButton by remember { mutableStateOf(false) }
    // Once the flag turns true, alpha animates from 0 to 1 over 1000 ms, so the control is fully
    // visible about 3000 ms after it first appears.
    val alpha by animateFloatAsState(
        targetValue = if (showButton) 1.0f else 0.0f,
        animationSpec = tween(durationMillis = 1000)
    )
    // Reveal the skip button only after a short delay
    LaunchedEffect(Unit) {
        // The key Unit runs this once per entry into composition, so leaving and returning to the
        // page restarts the 2000 ms wait.
        delay(2000)
        showButton = true
    }
    // Because background comes before padding in the chain, the translucent pill also covers the
    // 10.sdp side padding. The 32.ssp line height sets the pill's height. Taps are ignored while
    // the flag is false, but work during the fade.
    Text(
        text = appString(R.string.skip),
        modifier = modifier
            .alpha(alpha = alpha)
            .clip(RoundedCornerShape(16.sdp))
            .background(Color.White.copy(0.12f))
            .clickable(enabled = showButton, onClick = onClick)
            .padding(horizontal = 10.sdp),
        color = Color.White,
        fontSize = 12.ssp,
        fontFamily = fontFamily(R.font.sf_pro_display_medium),
        textAlign = TextAlign.Center,
        lineHeight = 32.ssp
    )
}
