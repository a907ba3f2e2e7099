/*
 * Builds a prompt card around a RecordButton. The talk flag picks both the heading and the hint
 * strings, and taps on the button go to onClickRecord. The content is a left-aligned column of two
 * texts and a centered button inside ElevatedColumn.
 */
package com.zalmelio.cat.translator.ui.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.fontFamily
import com.zalmelio.cat.translator.ui.theme.AppColor

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

@Composable
fun RecordCard(modifier: Modifier = Modifier, talk: Boolean, onClickRecord: () -> Unit) {
    ElevatedColumn(
        modifier = modifier
    ) {
        // animateContentSize comes first, so when talk flips and the text length changes, the
        // card's height animates instead of jumping. padding comes after fillMaxWidth, so the 13
        // sdp inset lies inside the full width.
        Column(
            modifier = Modifier
                .animateContentSize()
                .fillMaxWidth()
                .padding(13.sdp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // lineHeight equals fontSize, so wrapped headings get no extra leading.
            Text(
                stringResource(if (talk) R.string.talk_to_cat else R.string.listen_to_cat),
                color = AppColor.FF_1E1B22,
                fontSize = 13.ssp,
                fontFamily = fontFamily(R.font.red_hat_display_bold),
                lineHeight = 13.ssp
            )
            Spacer(Modifier.height(5.sdp))
            // The hint follows the same flag: true shows say_anything and false shows record_cat.
            Text(
                stringResource(if (talk) R.string.say_anything else R.string.record_cat),
                color = AppColor.A66_1E1B22,
                fontSize = 11.ssp,
                fontFamily = fontFamily(R.font.red_hat_display),
                lineHeight = 11.ssp
            )
            Spacer(Modifier.height(10.sdp))
            // align overrides the column's Start alignment for this child only.
            RecordButton(
                Modifier.align(Alignment.CenterHorizontally),
                onClick = onClickRecord
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun RecordCardPreview() {
    RecordCard(talk = true, onClickRecord = {})
}
