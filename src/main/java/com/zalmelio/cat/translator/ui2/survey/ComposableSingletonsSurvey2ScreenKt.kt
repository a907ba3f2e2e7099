/*
 * Holds one composable lambda as a val in an object, so every reader gets the same instance. It
 * takes AnimatedVisibilityScope as receiver, fitting AnimatedVisibility content, and draws the
 * salute drawable cropped to fill all space, without a content description.
 */
package com.zalmelio.cat.translator.ui2.survey

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.zalmelio.cat.translator.R

internal object ComposableSingletonsSurvey2ScreenKt {
    // Full-screen salute image shown inside the result page's AnimatedVisibility
    val resultSaluteImage: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.img_survey2_page5_salute),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    }
}
