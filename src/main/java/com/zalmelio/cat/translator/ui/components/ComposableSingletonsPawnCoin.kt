package com.zalmelio.cat.translator.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.ui.theme.AppColor
import ir.kaaveh.sdpcompose.sdp

/**
 * Paw coin icon on a round gold background, used as ElevatedColumn content.
 */
internal val pawnCoinContent: @Composable ColumnScope.() -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.ic_paw_coin),
        contentDescription = "Paw Coins",
        modifier = Modifier
            .size(20.sdp)
            .clip(CircleShape)
            .background(color = AppColor.Gold)
            .padding(all = 4.sdp),
    )
}
