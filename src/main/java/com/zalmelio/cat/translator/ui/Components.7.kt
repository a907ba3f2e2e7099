package com.zalmelio.cat.translator.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.zalmelio.cat.translator.R
import ir.kaaveh.sdpcompose.sdp

// Year and month selector: a round button over a caption for each value
@Composable
fun SelectAge(modifier: Modifier=Modifier,
              year:Int,
              month: Int,
              onYearClick: () -> Unit,
              onMonthClick:() -> Unit) {


        // Top alignment keeps both buttons on one line even if the two captions wrap to different
        // heights.
        Row(modifier=modifier, horizontalArrangement=Arrangement.Start,
            verticalAlignment = Alignment.Top) {

            // Years

                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The year is shown as passed, with no range check; a click only calls back,
                    // so the caller must update the value.
                    AgeButton(text = year, onClick = onYearClick)
                    Spacer(modifier = Modifier.height(3.sdp))
                    Title2(text = R.string.yr)
                }

                // Sizes use sdp, so this gap scales with screen size.
                Spacer(modifier = Modifier.width(12.sdp))

                // Months
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    AgeButton(text = month, onClick = onMonthClick)
                    Spacer(modifier = Modifier.height(3.sdp))
                    Title2(text = R.string.mon)
                }          
    }
}

@Preview(showBackground = true)
@Composable
private fun SelectAgePreview() {
    // Zero values and empty callbacks are enough to render the layout.
    SelectAge(year = 0, month = 0, onYearClick = {},
        onMonthClick = {})
}
