package com.zalmelio.cat.translator.ui

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.ui.theme.AppColor
import com.zalmelio.cat.translator.ui.theme.Title
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

@Composable
fun TabBarItem(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    @StringRes labelRes: Int,
    selected: Boolean
) {
    // Icon and label share a color that animates between the selected and unselected tint
    val animatedColor by animateColorAsState(
        targetValue = if (selected) AppColor.FF_5688DB else AppColor.FF_D1D6E5,
    )
    // Fills the height and pads from the top, so icon and label sit at a fixed offset instead of
    // being centred vertically.
    Column(
        modifier = modifier
            .fillMaxHeight()
            .padding(top = 11.sdp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // No description because the label below already names the tab.
        Icon(
            modifier = Modifier.size(19.sdp),
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = animatedColor
        )
        Spacer(modifier = Modifier.height(6.sdp))
        Text(
            text = stringResource(labelRes),
            color = animatedColor,
            fontSize = 9.ssp,
            fontFamily = FontFamily(Font(R.font.red_hat_display_medium))
        )
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun CatProfileItem(
    modifier: Modifier = Modifier,
    uri: Uri?,
    catName: String,
    onClick: () -> Unit,
) {
    // clickable comes before background and padding, so the tap target covers the whole row,
    // including the padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(16.sdp)
            )
            .padding(
                start = 7.sdp,
                top = 7.sdp,
                end = 20.sdp,
                bottom = 7.sdp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The placeholder drawable stands in until the image is ready; Crop with the circle clip
        // fills the avatar without letterboxing.
        GlideImage(
            modifier = Modifier
                .size(42.sdp)
                .clip(CircleShape),
            model = uri,
            contentDescription = "Cat avatar",
            contentScale = ContentScale.Crop,
            placeholder = placeholder(R.drawable.ic_cat_1),
        )
        Spacer(Modifier.width(10.sdp))
        Title(text = catName, size = 13)
        // Takes up all remaining width, so the arrow always sits at the end edge, whatever the
        // name length.
        Spacer(Modifier.weight(1f))
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_arrow_right),
            contentDescription = "Arrow",
            tint = Title,
            modifier = Modifier.height(8.sdp)
        )
    }
}

@Preview
@Composable
private fun CatProfileItemPreview() {
    // Passes a null uri, so the preview shows the placeholder avatar.
    CatProfileItem(
        catName = stringResource(R.string.navigation_cats),
        uri = null,
        onClick = {}
    )
}
