/*
 * Shows a placeholder for an empty history: a decorative cat drawing stacked above a localized
 * message, both centered in a column. The caller's modifier goes only to the outer Column, so the
 * caller decides how much space the group is centered within. Sizes use sdp/ssp units, which scale
 * with screen size.
 */
package com.zalmelio.cat.translator.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.fontFamily
import com.zalmelio.cat.translator.ui.theme.AppColor
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

@Composable
fun EmptyHistory(modifier: Modifier = Modifier) {
    // Arrangement.Center only has a visible effect when the modifier gives the column more height
    // than its content, for example with fillMaxSize.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the drawing as decorative, so accessibility services
        // read only the text below it.
        Image(
            painter = painterResource(R.drawable.ic_cat_with_milk),
            contentDescription = null,
            modifier = Modifier.width(90.sdp)
        )
        Spacer(modifier = Modifier.height(22.sdp))
        // A lineHeight equal to the 14.ssp font size keeps wrapped lines tight, and center
        // alignment keeps each wrapped line centered under the image.
        Text(
            text = stringResource(R.string.empty_history),
            color = AppColor.A73_1E1B22,
            fontSize = 14.ssp,
            fontFamily = fontFamily(R.font.red_hat_display),
            textAlign = TextAlign.Center,
            lineHeight = 14.ssp
        )
    }
}
