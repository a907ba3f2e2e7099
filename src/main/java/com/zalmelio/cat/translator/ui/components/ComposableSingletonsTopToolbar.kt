package com.zalmelio.cat.translator.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.zalmelio.cat.translator.R
import ir.kaaveh.sdpcompose.sdp

/**
 * Cat icon used as ElevatedColumn content in the top toolbar.
 */
internal val topToolbarContent: @Composable ColumnScope.() -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.ic_add_cat),
        contentDescription = "Cat",
        modifier = Modifier.size(40.sdp),
    )
}
