package com.zalmelio.cat.translator.ui

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.Dialog
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.ui.theme.close
import com.zalmelio.cat.translator.ui.theme.deleteBrush
import ir.kaaveh.sdpcompose.sdp

// White rounded dialog with a close button in the top end corner; the content is laid out in a centered column.
@Composable
fun CancelableDialog(
    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier,
    topPadding: Dp = 36.sdp,
    horizontalPadding: Dp = 40.sdp,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // Back press, outside tap and the close button all call onDismissRequest. The dialog only goes
    // away when the caller stops composing it.
    Dialog(onDismissRequest = onDismissRequest) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(26.sdp)),
            contentAlignment = Alignment.TopEnd
        ) {
            // Declared before the Column, so the Column is drawn over it. The default topPadding
            // (36.sdp) equals the button size, so content starts below the button; a smaller
            // topPadding lets content overlap it.
            CustomIconButton(
                iconRes = R.drawable.ic_close,
                size = 36.sdp,
                padding = 12.sdp,
                iconColor = close,
                containerColor = Color.Transparent,
                onClick = onDismissRequest
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = topPadding)
                    .padding(horizontal = horizontalPadding),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                content()
            }
        }
    }
}

/**
 * Icon, title, message and delete button are stacked in the centered column. CancelableDialog adds
 * only top and horizontal padding, so the last spacer is the only bottom padding.
 */
@Composable
fun DeleteDialog(
    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier,
    iconRes: Int = R.drawable.ic_cat_13,
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    buttonTextRes: Int = R.string.yes_delete,
    onClickDelete: () -> Unit,
    onDismissRequest: () -> Unit
) {
    CancelableDialog(
        modifier = modifier,
        onDismissRequest = onDismissRequest
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(86.sdp)
        )

        Spacer(Modifier.height(13.sdp))

        Title(
            textRes = titleRes,
            size = 19
        )

        Spacer(Modifier.height(8.sdp))

        Title2(
            textRes = messageRes,
            size = 13,
            family = FontFamily(Font(R.font.red_hat_display_bold))
        )

        Spacer(Modifier.height(16.sdp))

        // Only onClickDelete is called here, not onDismissRequest; the caller must hide the dialog
        // after deleting.
        ButtonGradientSmall(
            textRes = buttonTextRes,
            brush = deleteBrush,
            onClick = onClickDelete
        )

        Spacer(Modifier.height(19.sdp))
    }
}

@Preview
@Composable
private fun DeleteProfileDialogPreview() {
    DeleteDialog(
        titleRes = R.string.delete_profile,
        messageRes = R.string.delete_profile_message,
        onClickDelete = {},
        onDismissRequest = {}
    )
}
