package com.zalmelio.cat.translator.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.ui.theme.red
import ir.kaaveh.sdpcompose.sdp

@Composable
fun ClearSaveButtons(
    onClickClear: () -> Unit,
    onClickSave: () -> Unit
) {
    // Arrangement.End packs both buttons against the trailing edge, so Clear always sits left of
    // Save; swapping the two calls swaps their order on screen.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        TextButton(
            text = R.string.clear,
            color = red,
            onClick = onClickClear
        )
        // The Row adds no spacing of its own, so this is the only gap between the buttons.
        Spacer(modifier = Modifier.width(6.sdp))
        TextButton(
            text = R.string.save,
            onClick = onClickSave
        )
    }
}

@Preview
@Composable
private fun ChatButtonsPreview() {
    ClearSaveButtons(onClickClear = { }, onClickSave = { })
}

@Composable
fun HistoryHeader(
    name: String,
    date: String,
    onClickDelete: () -> Unit
) {
    // SpaceBetween keeps the name/date column at the start and the delete button at the end.
    // Padding is start-only, so the button reaches the end edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 13.sdp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Title(text = name, size = 13)
            Title2(text = date, size = 13)
        }
        // The delete button passes a transparent background, while the Clear button in
        // ClearSaveButtons leaves it at TextButton's default.
        TextButton(
            onClick = onClickDelete,
            text = R.string.delete,
            color = red,
            background = Color.Transparent
        )
    }
}

@Preview
@Composable
private fun HistoryHeaderPreview() {
    HistoryHeader("Dialogue Alex", "Today", onClickDelete = {})
}
