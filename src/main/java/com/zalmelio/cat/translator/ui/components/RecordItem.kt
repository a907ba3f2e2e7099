/*
 * Renders one saved recording as a card row, with a circular play icon on the left and a column of
 * name, timestamp and translation beside it. The icon's picture depends on whether the recording
 * is from a human or a cat. Every value comes from parameters, and the composable keeps no state
 * of its own. The only interaction is a tap on the icon, which goes straight to the caller's
 * onClickPlay callback. Sizes use the scalable sdp and ssp units throughout, and a private preview
 * renders a sample human entry.
 */
package com.zalmelio.cat.translator.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.fontFamily
import com.zalmelio.cat.translator.getTimeWithDate
import com.zalmelio.cat.translator.ui.theme.AppColor
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

@Composable
fun RecordItem(
    modifier: Modifier = Modifier,
    isHuman: Boolean,
    name: String,
    timeMillis: Long,
    translation: String,
    onClickPlay: () -> Unit
) {
    // The caller's modifier is applied only to this outer container, while the inner row always
    // fills its width and adds its own padding.
    ElevatedColumn(modifier = modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.sdp, vertical = 10.sdp)
        ) {
            // Clipping to CircleShape comes before clickable, so the press indication is drawn
            // inside the circle rather than across the square bounds.
            Image(
                painter = painterResource(
                    id = if (isHuman) {
                        R.drawable.ic_human_play
                    } else {
                        R.drawable.ic_cat_play
                    }
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(27.sdp)
                    .clip(CircleShape)
                    .clickable(onClick = onClickPlay)
            )

            Spacer(modifier = Modifier.width(12.sdp))

            Column {
                // Line height equals font size in each text here, which keeps the name, time and
                // translation lines tightly stacked.
                Text(
                    text = name,
                    color = AppColor.FF_2D2D2D,
                    fontSize = 12.ssp,
                    fontFamily = fontFamily(R.font.red_hat_display_medium),
                    lineHeight = 12.ssp
                )

                Spacer(modifier = Modifier.height(1.sdp))

                // Formats the timestamp in milliseconds and passes it the localized labels for
                // today and yesterday.
                Text(
                    text = timeMillis.getTimeWithDate(
                        stringResource(R.string.today),
                        stringResource(R.string.yesterday)
                    ),
                    color = AppColor.FF_C8C8C8,
                    fontSize = 12.ssp,
                    fontFamily = fontFamily(R.font.red_hat_display),
                    lineHeight = 12.ssp
                )

                Spacer(modifier = Modifier.height(4.sdp))

                // Background comes before padding so the blue rounded fill also covers the 6.sdp
                // inner space, giving a chip around the text.
                Text(
                    text = translation,
                    modifier = Modifier
                        .background(
                            color = AppColor.FF_5383DC,
                            shape = RoundedCornerShape(6.sdp)
                        )
                        .padding(6.sdp),
                    color = Color.White,
                    fontSize = 10.ssp,
                    fontFamily = fontFamily(R.font.red_hat_display),
                    lineHeight = 10.ssp
                )
            }
        }
    }
}

@Preview()
@Composable
private fun RecordItemPreview() {
    // The fixed millisecond timestamp and the no-op click handler exist only to show the layout in
    // the preview.
    RecordItem(
        isHuman = true,
        name = "Human",
        timeMillis = 1770135330000L,
        translation = "Hello, I'm a human",
        onClickPlay = {}
    )
}
