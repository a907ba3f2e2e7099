/*
 * Draws the first onboarding page as a full-screen cropped background image with a bottom column
 * of title, subtitle, sign-in text, continue button and footer texts. The page holds no state and
 * only forwards clicks to the caller's onSignIn and onContinue.
 */
package com.zalmelio.cat.translator.ui.onboarding.page

import androidx.compose.foundation.Image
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
import com.zalmelio.cat.translator.ui.components.PurchasedOnWebText

import ir.kaaveh.sdpcompose.sdp

@Composable
fun Page1(
    onContinue: () -> Unit,
    onSignIn: () -> Unit
) {
    // Box stacks its children, so the image drawn first sits behind the column.
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Crop fills the screen while keeping the aspect ratio and cuts off any overflow; the null
        // description marks the image as decorative.
        Image(
            painter = painterResource(id = R.drawable.img_onboarding_page_1),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        // Bottom-centre alignment places the texts and buttons over the lower part of the image.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(
                    horizontal = 24.sdp,
                )
        ) {
            OnboardingTitle(text = appString(R.string.onboarding_page_1_title))
            Spacer(modifier = Modifier.height(12.sdp))
            OnboardingSubtitle(text = appString(R.string.onboarding_page_1_subtitle))

            Spacer(modifier = Modifier.height(24.sdp))

            // The sign-in link sits above the continue button.
            PurchasedOnWebText(
                onClick = onSignIn
            )

            Spacer(modifier = Modifier.height(12.sdp))

            OnboardingButton(
                text = appString(R.string.cont),
                onClick = { onContinue() }
            )

            Spacer(modifier = Modifier.height(12.sdp))

            // Centred on its own, while the other children keep the column's default start
            // alignment.
            OnboardingBottomTexts(
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
        }
    }
}
