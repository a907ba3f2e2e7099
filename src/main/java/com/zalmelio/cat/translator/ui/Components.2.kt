package com.zalmelio.cat.translator.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.ui.theme.title_1
import com.zalmelio.cat.translator.ui.theme.title_2
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

@Composable
fun Title2(
    modifier: Modifier = Modifier,
    @StringRes id: Int,
    fontSize: Int = 12,
    family: FontFamily = FontFamily(Font(R.font.red_hat_display_medium)),
    textAlign: TextAlign = TextAlign.Center
) {
    // The string is resolved here so both overloads share one styling path.
    Title2(modifier, stringResource(id), fontSize, family, textAlign)
}

@Composable
fun Title2(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: Int = 12,
    family: FontFamily = FontFamily(Font(R.font.red_hat_display_medium)),
    textAlign: TextAlign = TextAlign.Center
) {
    // fontSize is a plain number turned into screen-scaled ssp, e.g. 12 becomes 12.ssp.
    val fontSizeSsp = fontSize.ssp
    Text(
        modifier = modifier,
        text = text,
        color = title_2,
        fontSize = fontSizeSsp,
        fontFamily = family,
        textAlign = textAlign
    )
}

@Preview
@Composable
private fun Title2Preview() {
    Title2(id = R.string.app_name)
}

@Composable
fun TitleGame(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: Int = 17,
    textAlign: TextAlign = TextAlign.Center,
    fontRes: Int = R.font.red_hat_display_black
) {
    val fontSizeSsp = fontSize.ssp
    // The shadow offset and blur are in pixels, not sdp, so they do not scale with the font. The
    // shadow sits 4 px below the text.
    val textStyle = TextStyle(
        shadow = Shadow(
            offset = Offset(0f, 4f),
            color = Color.Black,
            blurRadius = 4f
        )
    )
    Text(
        modifier = modifier,
        text = text,
        color = Color.White,
        fontSize = fontSizeSsp,
        fontFamily = FontFamily(Font(fontRes)),
        textAlign = textAlign,
        style = textStyle
    )
}

@Preview
@Composable
private fun TitleGamePreview() {
    TitleGame(text = stringResource(R.string.game_ladybug).uppercase())
}

@Composable
fun CustomTextField(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.White,
    onValueChange: (String) -> Unit,
    onDone: () -> Unit
) {
    val textStyle = TextStyle(
        color = title_1,
        fontSize = 13.ssp,
        fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
        textAlign = TextAlign.Center
    )
    // The border colours match the container colour, so the outline blends into the fill. Callers
    // only pick one colour, which is used for both.
    OutlinedTextField(
        value = text,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        textStyle = textStyle,
        keyboardActions = KeyboardActions(onDone = { onDone() }),
        singleLine = true,
        shape = RoundedCornerShape(10.sdp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedContainerColor = color,
            unfocusedContainerColor = color,
            cursorColor = title_1,
            focusedBorderColor = color,
            unfocusedBorderColor = color
        )
    )
}
