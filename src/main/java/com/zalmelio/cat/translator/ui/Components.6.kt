package com.zalmelio.cat.translator.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.ui.theme.Title_2
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

// Gender selection row; a null isMale leaves both buttons unselected.
@Composable
fun SelectGender(
  modifier: Modifier = Modifier,
  isMale: Boolean?,
  onClickMale: () -> Unit,
  onClickFemale: () -> Unit,
) {
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
  ) {
    // Equal weights split the width left after the spacer evenly, so both buttons stay the same
    // size.
    SelectableButton(
      Modifier.weight(1F), R.drawable.ic_male, R.string.male, isMale == true, onClickMale
    )
    Spacer(Modifier.width(6.sdp))
    // Compared with false rather than negated, so a null isMale leaves the female button
    // unselected as well.
    SelectableButton(
      Modifier.weight(1F),
      R.drawable.ic_female,
      R.string.female,
      isMale == false,
      onClickFemale
    )
  }
}

@Preview
@Composable
private fun SelectGenderPreview() {
  SelectGender(
    isMale = true,
    onClickMale = {},
    onClickFemale = {}
  )
}

@Composable
fun AgeButton(modifier: Modifier = Modifier, age: Int, onClick: () -> Unit) {
  // Content padding is zero so the label gets the whole 44.sdp by 48.sdp face instead of losing
  // space to default padding.
  Button(
    onClick = onClick,
    modifier = modifier
      .width(44.sdp)
      .height(48.sdp),
    contentPadding = PaddingValues(0.sdp),
    colors = ButtonDefaults.buttonColors(
      containerColor = Color.White,
      contentColor = Title_2
    ),
    shape = RoundedCornerShape(10.sdp)
  ) {
    // The age is printed as plain decimal with no range check, so a negative value shows its minus
    // sign.
    Text(
      text = "$age",
      fontSize = 18.ssp,
      fontFamily = FontFamily(Font(R.font.red_hat_display)),
      textAlign = TextAlign.Center
    )
  }
}

@Preview
@Composable
private fun AgeButtonPreview() {
  AgeButton(age = 0, onClick = {})
}
