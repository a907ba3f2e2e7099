package com.zalmelio.cat.translator.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.zalmelio.cat.translator.R
import ir.kaaveh.sdpcompose.sdp

/*
=######################################################
##########################################################
#################################      ###[-Toolbars-]###
##########################################################
##########################################################
##########################################################=S*/

@Composable
fun TopToolbar(
    modifier: Modifier = Modifier,
    @StringRes title: Int,
    @StringRes subtitle: Int,
    onClick: () -> Unit
) {
    // Height and padding use sdp, so they scale with screen size instead of staying fixed dp.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(54.sdp)
            .padding(horizontal = 13.sdp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Stacks the title above the subtitle, both aligned to the start.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Title(text = title, size = 22)
            Title2(text = subtitle)
        }
        // Weight 1f takes all width left over in the full-width Row, so the settings button is
        // pushed to the right edge. Without it the button would sit right after the text.
        Spacer(modifier = Modifier.weight(1f))
        // Only this button gets onClick. The rest of the toolbar does not respond to taps.
        CustomIconButton(
            imagePainter = R.drawable.ic_settings,
            onClick = onClick
        )
    }
}

@Composable
@Preview(
    showBackground = true,
    backgroundColor = 0xFFEEAA,
    showSystemUi = true
)
private fun TopToolbarPreview() = TopToolbar(
    title = R.string.my_cats, subtitle = R.string.pets_info,
    onClick = {}
)
