/*
 * Full-screen onboarding page that layers a cropped background image under a bottom-anchored
 * column of title, subtitle, continue button and footer texts. The page keeps no state; pressing
 * the button only invokes the caller's onContinue.
 */
package com.zalmelio.cat.translator.ui.onboarding.page

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.ui.components.appString
import com.zalmelio.cat.translator.ui.components.OnboardingBottomTexts
import com.zalmelio.cat.translator.ui.components.OnboardingButton
import com.zalmelio.cat.translator.ui.components.OnboardingSubtitle
import com.zalmelio.cat.translator.ui.components.OnboardingTitle

import ir.kaaveh.sdpcompose.sdp

@Composable
fun Page4(
    onContinue: () -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn first so it sits beneath the column; Crop scales it to cover the whole box,
        // trimming overflow instead of leaving empty bands, and the null description marks it as
        // decorative for accessibility.
        Image(
            painter = painterResource(R.drawable.img_onboarding_page_4),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // BottomCenter overrides the box's TopStart alignment for this child only, so the text
        // block rests at the bottom of the image.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = 24.sdp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            OnboardingTitle(appString(R.string.onboarding_page_4_title))
            Spacer(Modifier.height(12.sdp))
            OnboardingSubtitle(appString(R.string.onboarding_page_4_subtitle))
            Spacer(Modifier.height(24.sdp))
            OnboardingButton(
                text = appString(R.string.cont),
                onClick = { onContinue() }
            )
            Spacer(Modifier.height(12.sdp))
            // Centers only this child; the other items keep the column's Start alignment.
            OnboardingBottomTexts(Modifier.align(Alignment.CenterHorizontally))
        }
    }
}
