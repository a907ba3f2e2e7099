/*
 * Draws a pill-shaped record button: a vertical gradient filling an ElevatedColumn of fixed sdp
 * size, with a centered record icon, passing taps to the caller's onClick.
 */
package com.zalmelio.cat.translator.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.ui.theme.AppColor

import ir.kaaveh.sdpcompose.sdp

@Composable
fun RecordButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // RoundedCornerShape(50) is a percentage, so each corner takes half the 51 sdp height, about
    // 25.5 sdp, which makes both ends fully round.
    ElevatedColumn(
        modifier = modifier
            .width(93.sdp)
            .height(51.sdp), shape = RoundedCornerShape(50)
    ) {
        // The Box fills the whole shape, so the gradient and the tap area cover the full button.
        // clickable comes after background, so its press indication is drawn on top of the
        // gradient.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        listOf(AppColor.FF_5D98D9, AppColor.FF_4B75DD)
                    )
                )
                .clickable(onClick = onClick), contentAlignment = Alignment.Center
        ) {
            // The 40 sdp icon is centered by contentAlignment inside the 51 sdp height.
            Image(
                painterResource(R.drawable.ic_record),
                contentDescription = null,
                modifier = Modifier.size(40.sdp)
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun RecordButtonPreview() {
    // remember keeps one empty lambda across preview recompositions.
    val onClick = remember { {} }
    RecordButton(onClick = onClick)
}
