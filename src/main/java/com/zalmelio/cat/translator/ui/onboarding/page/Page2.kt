/*
 * Draws the second onboarding screen: a full-screen picture with a column of title, subtitle,
 * continue button and bottom texts laid over its lower edge. The page keeps no state of its own
 * and hands control back to the caller only through onContinue when the button is pressed.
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
fun Page2(onContinue: () -> Unit) {
    // The image is declared before the column, so it is drawn underneath and the column sits on
    // top of it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Crop scaling fills the whole box while keeping the picture's aspect ratio, cutting off
        // whatever overflows the screen.
        Image(
            painter = painterResource(R.drawable.img_onboarding_page_2),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        // The column's own align pins it to the bottom centre of the box, overriding the box's
        // top-start default.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = 24.sdp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            OnboardingTitle(
                text = appString(R.string.onboarding_page_2_title),
            )
            Spacer(Modifier.height(12.sdp))

            OnboardingSubtitle(
                text = appString(R.string.onboarding_page_2_subtitle),
            )
            Spacer(Modifier.height(24.sdp))

            OnboardingButton(
                text = appString(R.string.cont),
                onClick = { onContinue() },
            )
            Spacer(Modifier.height(12.sdp))

            // Only this element is centred; the title, subtitle and button above keep the column's
            // start alignment.
            OnboardingBottomTexts(
                modifier = Modifier.align(Alignment.CenterHorizontally),
            )
        }
    }
}
