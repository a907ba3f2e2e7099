/*
 * Shows one image, loaded by Coil from a URL string, inside a clickable card of fixed size. The
 * card defaults to 99 by 176 sdp, which is a portrait shape, and callers can override either
 * dimension.
 */
package com.zalmelio.cat.translator.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import coil3.compose.AsyncImage
import ir.kaaveh.sdpcompose.sdp

@Composable
fun ImageCard(
    modifier: Modifier = Modifier,
    height: Dp = 176.sdp,
    width: Dp = 99.sdp,
    imageUrl: String,
    onClick: () -> Unit,
) {
    // The size is set before clickable in the chain, so the tappable area matches the card's
    // bounds.
    ElevatedColumn(
        modifier = modifier
            .height(height = height)
            .width(width = width)
            .clickable(onClick = onClick)
    ) {
        // ContentScale.Crop scales the image to cover the whole card and clips any overflow, so
        // images of another aspect ratio leave no gaps.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}
