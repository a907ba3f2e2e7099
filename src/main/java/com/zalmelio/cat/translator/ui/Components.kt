/*
 * Reusable Jetpack Compose building blocks for the cat translator screens: full-screen containers,
 * styled titles, inputs, buttons, toolbars, a bottom tab bar, dialogs, game cards and the chat
 * bubbles with their audio players. Every size goes through the sdp/ssp extensions, so dimensions
 * scale with the screen instead of being fixed dp or sp. Small pieces build on each other:
 * CustomIconButton underlies the toolbars, add button, choice and play buttons, ChatCard frames
 * all three chat bubble kinds, and CancelableDialog hosts DeleteDialog. None of these composables
 * hold their own business state: callers pass selection, progress and chat stage in and receive
 * clicks back through callbacks. ChatItem passes a Message to ChatMessage, which picks the
 * recording, translating or translated bubble from the message's audio and translation fields.
 */
package com.zalmelio.cat.translator.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.ui.theme.Title_1 as TitleColor
import com.zalmelio.cat.translator.ui.theme.WindowBackground
import ir.kaaveh.sdpcompose.ssp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import com.zalmelio.cat.translator.ui.theme.Title_1
import com.zalmelio.cat.translator.ui.theme.Title_2
import ir.kaaveh.sdpcompose.sdp
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import com.zalmelio.cat.translator.ui.theme.ButtonBlue
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconToggleButton
import androidx.compose.runtime.getValue
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.zalmelio.cat.translator.ui.theme.PrimaryBrush
import androidx.annotation.DrawableRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import com.zalmelio.cat.translator.animateBrushAsState
import com.zalmelio.cat.translator.ui.theme.PrimaryBrush1
import com.zalmelio.cat.translator.ui.theme.PrimaryBrush2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.Dp
import com.zalmelio.cat.translator.ui.theme.Red
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.remember
import com.zalmelio.cat.translator.ui.theme.AppColor
import android.net.Uri
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.ui.window.Dialog
import com.zalmelio.cat.translator.ui.theme.Close
import com.zalmelio.cat.translator.ui.theme.DeleteBrush
import com.zalmelio.cat.translator.ui.game.GameType
import com.zalmelio.cat.translator.ui.game.PlayButton
import com.zalmelio.cat.translator.ui.theme.DisabledContainer
import com.zalmelio.cat.translator.ui.theme.DisabledContent
import com.zalmelio.cat.translator.ui.theme.PauseBrush1
import com.zalmelio.cat.translator.ui.theme.PauseBrush2
import com.zalmelio.cat.translator.ui2.chat.ChatStage
import com.zalmelio.cat.translator.ui2.chat.ChatUiState
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.ui.graphics.SolidColor
import com.zalmelio.cat.translator.data.entity.Message
import com.zalmelio.cat.translator.ui.theme.WaveFormBackground
import com.zalmelio.cat.translator.ui.theme.WaveFormProgress
import com.talreria.audiowaveform.AudioWaveform
import androidx.compose.material3.CircularProgressIndicator
import com.zalmelio.cat.translator.ui2.chat.DEFAULT_MESSAGE

/**
 * Fills the whole window and paints the background before the inset padding, so the color also
 * covers the area behind the status and navigation bars while the content stays clear of them;
 * either inset can be turned off for screens that draw edge to edge.
 */
@Composable
fun ScreenColumn(
    background: Color = WindowBackground,
    statusBarInset: Boolean = true,
    navigationBarInset: Boolean = true,
    content: @Composable ColumnScope.() -> Unit
) {
    // Passing a plain Modifier to then() for a disabled inset adds nothing, so each flag removes
    // exactly one padding and leaves the other in place.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(background)
            .then(if (statusBarInset) Modifier.statusBarsPadding() else Modifier)
            .then(if (navigationBarInset) Modifier.navigationBarsPadding() else Modifier),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content
    )
}

/**
 * Box counterpart of ScreenColumn with the same background and inset handling, for screens that
 * stack or align children instead of laying them out vertically.
 */
@Composable
fun ScreenBox(
    background: Color = WindowBackground,
    statusBarInset: Boolean = true,
    navigationBarInset: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    // No content alignment is given here, so children use the Box default and each child has to
    // place itself with BoxScope.align if it needs to.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(background)
            .then(if (statusBarInset) Modifier.statusBarsPadding() else Modifier)
            .then(if (navigationBarInset) Modifier.navigationBarsPadding() else Modifier),
        content = content
    )
}

/**
 * Resource overload: it resolves the string id during composition and hands off to the String
 * overload, so both share one style.
 */
@Composable
fun Title(
    modifier: Modifier = Modifier,
    @StringRes textRes: Int,
    fontSize: Int = 17,
    fontFamily: FontFamily = FontFamily(Font(R.font.red_hat_display_bold))
) {
    // Arguments are passed by position and follow the String overload's parameter order, so
    // reordering that overload's parameters would silently change this call.
    Title(modifier, stringResource(textRes), fontSize, fontFamily)
}

// fontSize is given in scalable sdp units
@Composable
fun Title(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: Int = 17,
    fontFamily: FontFamily = FontFamily(Font(R.font.red_hat_display_bold))
) {
    // The Int font size goes through ssp here, so a value of 17 means 17 scalable text units
    // rather than raw sp; color and centering are fixed, and only size and family are open to
    // callers.
    Text(
        text = text,
        modifier = modifier,
        color = TitleColor,
        fontSize = fontSize.ssp,
        fontFamily = fontFamily,
        textAlign = TextAlign.Center
    )
}

@Preview
@Composable
private fun TitlePreview() {
    Title(textRes = R.string.app_name)
}

/**
 * Secondary text style; the resource overload resolves the id and delegates, as Title does.
 */
@Composable
fun Title2(
    modifier: Modifier = Modifier,
    @StringRes id: Int,
    fontSize: Int = 12,
    family: FontFamily = FontFamily(Font(R.font.red_hat_display_medium)),
    textAlign: TextAlign = TextAlign.Center
) {
    // Positional forwarding again, so the String overload must keep the order modifier, text,
    // fontSize, family, textAlign.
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
    // Converted once into a local before the Text call; the result matches inlining fontSize.ssp.
    val fontSizeSsp = fontSize.ssp
    Text(
        modifier = modifier,
        text = text,
        color = Title_2,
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

/**
 * White title with a dark drop shadow, used over the game card artwork where plain title colors
 * would not stand out; the font comes in as a resource id so callers can change the weight.
 */
@Composable
fun TitleGame(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: Int = 17,
    textAlign: TextAlign = TextAlign.Center,
    fontRes: Int = R.font.red_hat_display_black
) {
    val fontSizeSsp = fontSize.ssp
    // Shadow offset and blur are in pixels, not sdp, so the shadow is 4 px down with a 4 px blur
    // on every screen density and does not scale with the text.
    val textStyle = TextStyle(
        shadow = Shadow(
            offset = Offset(0f, 4f),
            color = Color.Black,
            blurRadius = 4f
        )
    )
    // Color is set directly on Text, so it overrides any color the TextStyle might carry; the
    // style here adds only the shadow.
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

/**
 * Single-line text field whose border colors match the container, so no outline shows in either
 * focus state and the field looks like a flat rounded box of the given color.
 */
@Composable
fun CustomTextField(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.White,
    onValueChange: (String) -> Unit,
    onDone: () -> Unit
) {
    // Text is centered and bold, and the cursor uses the same title color as the text.
    val textStyle = TextStyle(
        color = Title_1,
        fontSize = 13.ssp,
        fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
        textAlign = TextAlign.Center
    )
    // The width is always forced to fill the parent; whatever modifier the caller passes is
    // applied first and then widened.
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
            cursorColor = Title_1,
            focusedBorderColor = color,
            unfocusedBorderColor = color
        )
    )
}

@Preview(showBackground = false)
@Composable
private fun CustomTextFieldPreview() {
    CustomTextField(
        onValueChange = {},
        text = "Name"
    ) {}
}

@Composable
/**
 * A Composable function that creates a title radio group.
 *
 * @param title The title of the radio group.
 */
fun TitleRadioGroup(title: Int) {
    // The Int is read as a string resource id; passing any other integer fails when stringResource
    // looks it up.
    Text(
        text = stringResource(id = title),
        color = Title_1,
        fontSize = 11.ssp,
        fontFamily = FontFamily(Font(R.font.red_hat_display_medium)),
        textAlign = TextAlign.Center
    )
}

@Preview
@Composable
private fun TitleRadioGroupPreview() {
    TitleRadioGroup(title = R.string.app_name)
}

@Composable
/**
 * A customizable radio button Composable.
 *
 * @param checked Indicates whether the radio button is checked.
 * @param onCheckedChange Callback invoked when the checked state changes.
 */
fun CustomRadioButton(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // Both states keep the same outer size. With size 24 and border 2, checked gives circleSize 24
    // + 1.6 = 25.6 and stroke 0, and unchecked gives circleSize 24 and stroke 1.6, so the Box is
    // 25.6 sdp either way and the layout does not jump on toggle.
    val size = 24.sdp
    val borderWidth = 2.sdp

    val circleSize = if (checked) size + (borderWidth * 0.8f) else size
    val strokeWidth = if (checked) 0.sdp else (borderWidth * 0.8f)

    // Clipping to a circle before clickable keeps the ripple and the touch target round rather
    // than square.
    Box(
        modifier = Modifier
            .size(circleSize + strokeWidth)
            .clip(CircleShape)
            .clickable {
                // No state is kept here: the click only reports the inverted value, and the
                // drawing changes only once the caller passes the new checked back in.
                onCheckedChange(!checked)
            }
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Draw the circle
            val radius = (circleSize.toPx() / 2)

            // Checked draws a filled blue disc; unchecked draws a ring whose stroke is centered on
            // the radius. With radius 12 and stroke 1.6 the ring spans 11.2 to 12.8 sdp from the
            // center, which just fits the 25.6 sdp box.
            drawCircle(
                color = ButtonBlue,
                radius = radius,
                style = if (checked) Fill else Stroke(width = strokeWidth.toPx())
            )

            if (checked) {
                // The white dot has half the outer radius; for a checked radius of 12.8 sdp that
                // is 6.4 sdp.
                val radiusSmall = radius * 0.5f
                drawCircle(
                    color = Color.White,
                    radius = radiusSmall
                )
            }
        }
    }
}

@Preview
@Composable
private fun CustomRadioButtonPreview() {
    CustomRadioButton(
        checked = true,
        onCheckedChange = {}
    )
}

@Composable
@Preview(showBackground = false)
private fun CustomCheckBoxPreview() {
    CustomCheckBox(checked = true, onCheckedChange = {})
}

/**
 * Square counterpart of CustomRadioButton: a bordered rounded box when unchecked and a filled box
 * with a white check mark when checked.
 */
@Composable
fun CustomCheckBox(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // Use dp for the check box size
    val size = if (!checked) 24.sdp else 24.sdp + 2.sdp * 0.8f
    // Use dp for the border radius
    val cornerRadius = 10.sdp
    // Use dp for the drawable size
    val drawableSize = 12.sdp
    // Use dp for the border width
    val borderWidth = if (!checked) 2.sdp * 0.8f else 0.sdp

    // As with the radio button, size plus border is 25.6 sdp in both states (24 + 1.6 unchecked,
    // 25.6 + 0 checked); the checked branch uses background and the unchecked branch uses border,
    // so only one of the two is ever drawn.
    val boxModifier = if (checked)
        Modifier
            .size(size + borderWidth)
            .background(color = ButtonBlue, shape = RoundedCornerShape(cornerRadius))
    else
        Modifier
            .size(size + borderWidth)
            .border(borderWidth, ButtonBlue, RoundedCornerShape(cornerRadius))

    Box(
        modifier = boxModifier,
    ) {
        // IconToggleButton would pass the new value itself; the lambda ignores it and sends
        // !checked, which is the same value, leaving the decision to the caller.
        IconToggleButton(
            checked = checked,
            onCheckedChange = { onCheckedChange(!checked) },
            modifier = Modifier.fillMaxSize()
        ) {
            if (checked) {
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_check),
                    contentDescription = null,
                    modifier = Modifier.size(drawableSize),
                    tint = Color.White
                )
            }
        }
    }
}

@Preview()
@Composable
private fun ButtonGradientPreview() {
    ButtonGradient(stringRes = R.string.cont, onClick = {})
}

/**
 * Full-width gradient button. Disabling it fades the whole button to half opacity instead of
 * switching to Material's disabled colors.
 */
@Composable
fun ButtonGradient(
    modifier: Modifier = Modifier,
    @StringRes stringRes: Int,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The alpha animates between 1 and 0.5 instead of jumping, so enabling and disabling fade.
    val alpha by animateFloatAsState(targetValue = if (enabled) 1f else 0.5f)
    // Use dp for the button height
    val height = 48.sdp
    // Use dp for the border radius
    val cornerRadius = 16.sdp
    // Use sp for the text size
    val textSize = 15.ssp
    // The container is transparent so the gradient from the background modifier shows through;
    // alpha is applied before the background, so the fade covers the gradient too.
    Button(
        onClick = onClick,
        modifier = modifier
            .alpha(alpha)
            .fillMaxWidth()
            .height(height)
            .background(brush = PrimaryBrush, shape = RoundedCornerShape(cornerRadius)),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = Color.White,
            disabledContentColor = Color.White
        ),
    ) {
        Text(
            text = stringResource(stringRes),
            fontSize = textSize,
            fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Compact pill button with a label; brush and text color can be swapped, as DeleteDialog does to
 * get its delete look.
 */
@Composable
fun ButtonGradientSmall(
    modifier: Modifier = Modifier,
    @StringRes labelRes: Int,
    color: Color = Color.White,
    brush: Brush = PrimaryBrush,
    onClick: () -> Unit,
) =
    Button(
        onClick = onClick,
        modifier = modifier
            .height(37.sdp)
            .background(brush = brush, shape = RoundedCornerShape(50)),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = color
        ),
        contentPadding = PaddingValues(horizontal = 38.sdp)
    ) {
        Text(
            text = stringResource(id = labelRes),
            fontSize = 11.ssp,
            fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
            textAlign = TextAlign.Center
        )
    }

@Preview
@Composable
private fun ButtonGradientSmallPreview() {
    ButtonGradientSmall(
        labelRes = R.string.save,
        onClick = {}
    )
}

/**
 * Toggle-style button with an icon and a label whose text color and background gradient animate
 * between the selected and unselected looks; the selection itself is held by the caller.
 */
@Composable
fun SelectableButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int, @StringRes labelRes: Int, selected: Boolean = true,
    onClick: () -> Unit,
) {
    // The content color fades over one second, from white on the gradient to the secondary title
    // color on white.
    val color = animateColorAsState(
        targetValue = if (selected) Color.White else Title_2,
        animationSpec = tween(
            durationMillis = 1000
        )
    )
    // When unselected, both gradient stops are white, which gives a flat white background;
    // selecting animates both stops toward the primary gradient colors.
    val brush = animateBrushAsState(listOf(
        if (selected) PrimaryBrush1 else Color.White,
        if (selected) PrimaryBrush2 else Color.White
    ))

    Button(
        onClick = onClick,
        modifier = modifier
            .height(37.sdp)
            .background(brush = brush, shape = RoundedCornerShape(10.sdp)),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = color.value
        )
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(16.sdp)
        )
        Spacer(modifier = Modifier.width(5.sdp))
        Text(
            text = stringResource(id = labelRes),
            fontSize = 13.ssp,
            fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
            textAlign = TextAlign.Center
        )
    }
}

@Preview
@Composable
private fun SelectableButtonPreview() {
    SelectableButton(
        iconRes = R.drawable.ic_male,
        labelRes = R.string.male,
        onClick = {}
    )
}

// Gender selection row; a null isMale leaves both buttons unselected.
@Composable
fun SelectGender(
  modifier: Modifier = Modifier,
  isMale: Boolean?,
  onClickMale: () -> Unit,
  onClickFemale: () -> Unit,
) {
  // Both buttons take weight 1, so they split the row width equally after the 6 sdp spacer.
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
  ) {
    // Comparing to true and to false, instead of negating isMale, is what keeps a null value from
    // selecting either button.
    SelectableButton(
      Modifier.weight(1F), R.drawable.ic_male, R.string.male, isMale == true, onClickMale
    )
    Spacer(Modifier.width(6.sdp))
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

/**
 * Number button for the age picker; the value is shown as plain digits and a click only reports
 * back, so any number change happens in the caller.
 */
@Composable
fun AgeButton(modifier: Modifier = Modifier, age: Int, onClick: () -> Unit) {
  // Content padding is zero so the text can use the full 44 sdp width at 18 ssp instead of losing
  // space to Button's default padding.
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

// Year and month selector: a round button over a caption for each value
@Composable
fun SelectAge(modifier: Modifier=Modifier,
              year:Int,
              month: Int,
              onYearClick: () -> Unit,
              onMonthClick:() -> Unit) {


        // Both halves use the same layout, an AgeButton with a small caption under it; year and
        // month are shown exactly as passed and are not checked against any range.
        Row(modifier=modifier, horizontalArrangement=Arrangement.Start,
            verticalAlignment = Alignment.Top) {

            // Years

                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    AgeButton(age = year, onClick = onYearClick)
                    Spacer(modifier = Modifier.height(3.sdp))
                    Title2(id = R.string.yr)
                }

                Spacer(modifier = Modifier.width(12.sdp))

                // Months
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    AgeButton(age = month, onClick = onMonthClick)
                    Spacer(modifier = Modifier.height(3.sdp))
                    Title2(id = R.string.mon)
                }          
    }
}

@Preview(showBackground = true)
@Composable
private fun SelectAgePreview() {
    SelectAge(year = 0, month = 0, onYearClick = {},
        onMonthClick = {})
}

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
    // Header with a large title and a subtitle stacked at the start and a settings icon button at
    // the end; the onClick callback goes only to that button.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(54.sdp)
            .padding(horizontal = 13.sdp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Title(textRes = title, fontSize = 22)
            Title2(id = subtitle)
        }
        // The weighted spacer takes all free width, pushing the icon button to the end edge
        // however long the titles are.
        Spacer(modifier = Modifier.weight(1f))
        CustomIconButton(
            iconId = R.drawable.ic_settings,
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

//region Top Toolbar with Icon Button on the left side
@Composable
fun TopToolbar(
    modifier: Modifier = Modifier,
    title: String? = null,
    @DrawableRes icon: Int? = null,
    iconSize: Dp = 10.sdp,
    iconColor: Color = ButtonBlue,
    onNavigationClick: () -> Unit = {},
    @DrawableRes actionIcon: Int? = null,
    actionIconSize: Dp = 16.sdp,
    actionIconColor: Color = Red,
    onActionClick: () -> Unit = {}
) {
    // The title and the icon row are both children of one Box, so the title is centered over the
    // full width no matter which icons are present, and the icons are drawn on top of it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(45.sdp)
            .padding(horizontal = 13.sdp),
        contentAlignment = Alignment.Center
    ) {
        if (title != null)
            Title(
                text = title,
            )
        // SpaceBetween puts the navigation icon at the start and the action icon at the end when
        // both are present; a lone icon of either kind sits at the start edge, since SpaceBetween
        // places a single child there.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Navigation
            if (icon != null) {
                CustomIconButton(
                    iconId = icon,
                    iconSize = iconSize,
                    contentColor = iconColor,
                    onClick = onNavigationClick,
                )
            }
            // Action
            if (actionIcon != null)
                CustomIconButton(
                    iconId = actionIcon,
                    iconSize = actionIconSize,
                    contentColor = actionIconColor,
                    onClick = onActionClick,
                )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun TopToolbarPreview2() {
    TopToolbar(
        title = stringResource(R.string.settings),
        icon = R.drawable.ic_arrow_left_bold,
        onNavigationClick = {}
    )
}
//endregion

@Composable
fun CustomIconButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconId: Int,
    size: Dp = 32.sdp,
    iconSize: Dp = 16.sdp,
    contentColor: Color = ButtonBlue,
    containerColor: Color = Color.White,
    brush: Brush? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // The optional brush gives a gradient circle behind the icon. The background comes before size
    // in the chain, so it covers the final square and is clipped to a circle.
    val buttonModifier =
        if (brush != null) {
            modifier
                .background(brush, CircleShape)
                .size(size)
        } else {
            modifier.size(size)
        }

    // With a brush, both container colors are transparent so only the gradient shows; without one,
    // the given container color is used.
    FilledIconButton(
        onClick = onClick,
        modifier = buttonModifier,
        enabled = enabled,
        colors = IconButtonDefaults.filledIconButtonColors(
            containerColor = if (brush == null) containerColor else Color.Transparent,
            contentColor = contentColor,
            disabledContainerColor = if (brush == null) containerColor else Color.Transparent,
            disabledContentColor = contentColor,
        ),
    ) {
        Icon(
            painter = painterResource(iconId),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
        )
    }
}

@Preview
@Composable
private fun CustomIconButtonPreview() {
    CustomIconButton(
        iconId = R.drawable.ic_settings,
        onClick = {}
    )
}

/**
 * Larger round white plus button built on CustomIconButton, with a small icon inside a 43 sdp
 * circle.
 */
@Composable
fun AddButton(
    onClick: () -> Unit
) {
    CustomIconButton(
        iconId = R.drawable.ic_plus,
        size = 43.sdp,
        iconSize = 10.sdp,
        onClick = onClick
    )
}

@Preview
@Composable
private fun AddButtonPreview() {
    AddButton {}
}

@Composable
fun SettingItem(
    @StringRes stringId: Int,
    onClick: () -> Unit
) {
    // Background, then clip, then clickable keeps the ripple inside the rounded white card;
    // padding comes last, so the whole card, padding included, reacts to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(14.sdp))
            .clip(RoundedCornerShape(14.sdp))
            .clickable { onClick() }
            .padding(horizontal = 19.sdp, vertical = 16.sdp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(stringId),
            color = Title_1,
            fontSize = 13.ssp,
            fontFamily = FontFamily(Font(R.font.sf_pro_display_medium))
        )
        // The arrow sets only its height, so its width comes from the drawable's proportions.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_arrow_right),
            contentDescription = "Arrow",
            modifier = Modifier.height(8.sdp),
            tint = ButtonBlue
        )
    }
}

@Preview
@Composable
private fun SettingItemPreview() {
    SettingItem(R.string.terms) {}
}

/**
 * Bottom navigation with four fixed tabs. The selected value is a string resource id and is
 * compared against each tab's label id to decide which tab is active.
 */
@Composable
fun TabBar(
    modifier: Modifier = Modifier,
    selected: Int,
    navigateToRoute: (route: String) -> Unit
) {
    // The caller's modifier goes to the inner Row, not to this Column, so it affects only the tab
    // area and never the 1 sdp divider line above it.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.sdp)
                .background(AppColor.FF_D1D6E5)
        )
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(Color.White)
                .height(88.sdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // vocabulary
            val isVocabularySelected = selected == R.string.navigation_vocabulary
            // remember keyed on the selection and the navigate callback keeps the same lambda
            // across recompositions until one of them changes, so the clickable modifier is not
            // rebuilt each time.
            val vocabularyClick = remember(isVocabularySelected, navigateToRoute) {
                {
                    // The active tab is already disabled through clickable, and this check also
                    // stops navigation to the route that is already shown; if selected matches no
                    // tab, all four tabs stay clickable.
                    if (!isVocabularySelected) {
                        // Route names are string literals and must match the routes registered
                        // with the navigation host; the record tab goes to "chat" and the games
                        // tab to "new_games", not to names that match their labels.
                        navigateToRoute("vocabulary")
                    }
                }
            }
            TabBarItem(
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        enabled = !isVocabularySelected,
                        onClick = vocabularyClick
                    ),
                iconRes = R.drawable.ic_navigation_vocabulary,
                labelRes = R.string.navigation_vocabulary,
                selected = isVocabularySelected
            )

            // record
            val isRecordSelected = selected == R.string.navigation_record
            val recordClick = remember(isRecordSelected, navigateToRoute) {
                {
                    if (!isRecordSelected) {
                        navigateToRoute("chat")
                    }
                }
            }
            TabBarItem(
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        enabled = !isRecordSelected,
                        onClick = recordClick
                    ),
                iconRes = R.drawable.ic_navigation_record,
                labelRes = R.string.navigation_record,
                selected = isRecordSelected
            )

            // magic
            val isMagicSelected = selected == R.string.navigation_magic
            val magicClick = remember(isMagicSelected, navigateToRoute) {
                {
                    if (!isMagicSelected) {
                        navigateToRoute("magic")
                    }
                }
            }
            TabBarItem(
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        enabled = !isMagicSelected,
                        onClick = magicClick
                    ),
                iconRes = R.drawable.ic_navigation_magic,
                labelRes = R.string.navigation_magic,
                selected = isMagicSelected
            )

            // games
            val isGamesSelected = selected == R.string.navigation_games
            val gamesClick = remember(isGamesSelected, navigateToRoute) {
                {
                    if (!isGamesSelected) {
                        navigateToRoute("new_games")
                    }
                }
            }
            TabBarItem(
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        enabled = !isGamesSelected,
                        onClick = gamesClick
                    ),
                iconRes = R.drawable.ic_navigation_games,
                labelRes = R.string.navigation_games,
                selected = isGamesSelected
            )
        }
    }
}

@Preview
@Composable
private fun NavigationBarPreview() {
    val navigateToRoute = remember {
        {
                route: String ->

        }
    }
    TabBar(
        selected = R.string.navigation_vocabulary,
        navigateToRoute = navigateToRoute
    )
}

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
    // Each tab fills the Row's 88 sdp height, so the whole column under the icon is part of the
    // tap area set by the caller's clickable.
    Column(
        modifier = modifier
            .fillMaxHeight()
            .padding(top = 11.sdp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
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
    // clickable comes before background and padding, so the touch area covers the full row,
    // padding included.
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
        // Glide loads the avatar from the uri, cropped and clipped to a 42 sdp circle; the cat
        // drawable is shown while loading.
        GlideImage(
            modifier = Modifier
                .size(42.sdp)
                .clip(CircleShape),
            model = uri,
            contentDescription = "Cat avatar",
            contentScale = ContentScale.Crop,
            loading = placeholder(R.drawable.ic_cat_1),
        )
        Spacer(Modifier.width(10.sdp))
        // The weighted spacer after the name pushes the arrow to the end edge.
        Title(text = catName, fontSize = 13)
        Spacer(Modifier.weight(1f))
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_arrow_right),
            contentDescription = "Arrow",
            tint = Title_1,
            modifier = Modifier.height(8.sdp)
        )
    }
}

@Preview
@Composable
private fun CatProfileItemPreview() {
    CatProfileItem(
        catName = stringResource(R.string.navigation_cats),
        uri = null,
        onClick = {}
    )
}

// White rounded dialog with a close button in the top end corner; the content is laid out in a centered column.
@Composable
fun CancelableDialog(
    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier,
    topPadding: Dp = 36.sdp,
    horizontalPadding: Dp = 40.sdp,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // The close button and the content column are siblings in one Box; the default topPadding of
    // 36 sdp equals the close button's size, so by default the content starts below the button
    // rather than under it.
    Dialog(onDismissRequest = onDismissRequest) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(26.sdp)),
            contentAlignment = Alignment.TopEnd
        ) {
            // Closing through the button calls the same onDismissRequest as a tap outside or the
            // back key, so callers handle every dismissal in one place.
            CustomIconButton(
                iconId = R.drawable.ic_close,
                size = 36.sdp,
                iconSize = 12.sdp,
                contentColor = Close,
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
                // content runs in the Column's scope, so callers can use ColumnScope modifiers
                // such as weight and align.
                content()
            }
        }
    }
}

/**
 * Confirmation dialog shown in CancelableDialog: an image, a title, a message and a pill button
 * with the delete gradient. Only the button calls onClickDelete; every other way out calls
 * onDismissRequest.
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
            fontSize = 19
        )

        Spacer(Modifier.height(8.sdp))

        Title2(
            id = messageRes,
            fontSize = 13,
            family = FontFamily(Font(R.font.red_hat_display_bold))
        )

        Spacer(Modifier.height(16.sdp))

        // The button does not close the dialog itself; the caller has to stop showing it, usually
        // from onClickDelete.
        ButtonGradientSmall(
            labelRes = buttonTextRes,
            brush = DeleteBrush,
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

@Preview(showBackground = true)
@Composable
private fun DeleteHistoryDialogPreview() {
    DeleteDialog(
        titleRes = R.string.delete_dialog,
        messageRes = R.string.delete_dialog_message,
        onDismissRequest = {},
        onClickDelete = {}
    )
}

// ───────── Game Item ─────────

@Composable
fun GameItem(
    modifier: Modifier = Modifier,
    type: GameType = GameType.LADYBUG,
    onClick: () -> Unit = {}
) {
    // Card layers are drawn in order: cropped background, figure image, centered title, then the
    // play button, so each later layer sits on top of the earlier ones.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(108.sdp)
            .clip(RoundedCornerShape(16.sdp)),
        contentAlignment = Alignment.BottomStart
    ) {
        // Background
        val bg = when (type) {
            // Each when is exhaustive over LADYBUG, BEE and BUTTERFLY with no else branch, so
            // adding a GameType value stops compilation until each of the three mappings covers
            // it.
            GameType.LADYBUG   -> R.drawable.img_game_ladybug_bg
            GameType.BEE       -> R.drawable.img_game_bee_bg
            GameType.BUTTERFLY -> R.drawable.img_game_butterfly_bg
        }
        Image(
            painter = painterResource(bg), contentDescription = null,
            modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop
        )

        // Figure (bottom-left corner)
        val figure = when (type) {
            GameType.LADYBUG   -> R.drawable.img_game_ladybug
            GameType.BEE       -> R.drawable.img_game_bee
            GameType.BUTTERFLY -> R.drawable.img_game_butterfly
        }
        // With no alignment modifier, the figure takes the Box's BottomStart alignment and sits in
        // the bottom-left corner, inset 4 sdp and 80 sdp tall.
        Image(
            painter = painterResource(figure), contentDescription = null,
            modifier = Modifier
                .padding(4.sdp)
                .height(80.sdp)
        )

        // Title — centered
        Box (modifier = Modifier
            .fillMaxSize(), contentAlignment = Alignment.Center)
        {
            val gameName = when (type) {
                GameType.LADYBUG   -> R.string.game_ladybug
                GameType.BEE       -> R.string.game_bee
                GameType.BUTTERFLY -> R.string.game_butterfly
            }

            TitleGame(
                text = stringResource(gameName).uppercase()
            )
        }

        // Play button — right edge
        Box (modifier = Modifier
            .fillMaxSize()
            .padding(end = 19.sdp), contentAlignment = Alignment.CenterEnd)
        {
            // Only the play button calls onClick; the rest of the card has no click handler.
            PlayButton(onClick = onClick)
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun GameItemPreview() {
    GameItem(
        type = GameType.LADYBUG,
    )
}

/**
 * Pet and human choice buttons with a mode icon between them; the chat stage decides which button
 * is enabled and which shows the pause look.
 */
@Composable
fun ChoiceButtons(
    uiState: ChatUiState,
    onClickPet: () -> Unit,
    onClickHuman: () -> Unit,
) {
    // Traced by stage: DEFAULT makes both buttons selected and neither paused; HUMAN_RECORDING
    // selects and pauses only the human button and disables the pet one; PET_RECORDING is the
    // mirror case; any other stage leaves all flags false, so both buttons are disabled.
    val isDefaultOrHuman = arrayOf(ChatStage.DEFAULT, ChatStage.HUMAN_RECORDING).contains(uiState.chatStage)
    val isHumanRecording = arrayOf(ChatStage.HUMAN_RECORDING).contains(uiState.chatStage)
    val isDefaultOrPet = arrayOf(ChatStage.DEFAULT, ChatStage.PET_RECORDING).contains(uiState.chatStage)
    val isPetRecording = arrayOf(ChatStage.PET_RECORDING).contains(uiState.chatStage)
    // True only when both pairs match, which happens only in DEFAULT, since each recording stage
    // belongs to just one pair.
    val isDefault = isDefaultOrHuman && isDefaultOrPet

    Row(
        modifier = Modifier.padding(bottom = 26.sdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ChoiceButton(
            isHuman = false,
            isSelected = isDefaultOrPet,
            isPaused = isPetRecording,
            onClick = onClickPet,
        )
        Spacer(modifier = Modifier.width(13.sdp))
        Icon(
            painter = painterResource(R.drawable.ic_change_mode),
            contentDescription = null,
            modifier = Modifier.size(19.sdp),
            tint = if (isDefault) Title_1 else DisabledContainer
        )
        Spacer(modifier = Modifier.width(13.sdp))
        ChoiceButton(
            isHuman = true,
            isSelected = isDefaultOrHuman,
            isPaused = isHumanRecording,
            onClick = onClickHuman,
        )
    }
}

@Preview
@Composable
private fun ChoiceButtonsPreview() {
    val uiState = ChatUiState(hasRecordAudioAccess = true)
    val onClickPet: () -> Unit = {}
    val onClickHuman: () -> Unit = {}

    ChoiceButtons(
        uiState = uiState,
        onClickPet = onClickPet,
        onClickHuman = onClickHuman
    )
}

/**
 * Single pet or human button. Pause wins over selection for both the gradient and the icon, and
 * the button is clickable only while selected.
 */
@Composable
fun ChoiceButton(
    isHuman: Boolean,
    isSelected: Boolean = true,
    isPaused: Boolean = false,
    onClick: () -> Unit,
) {
    val colorState = animateColorAsState(
        targetValue = if (isSelected) Color.White else DisabledContent,
        animationSpec = tween(durationMillis = 1_000),
    )
    // Paused uses the pause gradient, selected uses the primary gradient, and otherwise both stops
    // are the disabled color, which gives a flat fill; changes animate over one second.
    val brush = animateBrushAsState(
        brushColors = when {
            isPaused -> listOf(PauseBrush1, PauseBrush2)
            isSelected -> listOf(PrimaryBrush1, PrimaryBrush2)
            else -> listOf(DisabledContainer, DisabledContainer)
        },
        durationMillis = 1_000,
    )
    // A paused button shows the pause icon whether it is the human or the pet button.
    val iconRes = when {
        isPaused -> R.drawable.ic_pause
        isHuman -> R.drawable.ic_user
        else -> R.drawable.ic_paw
    }

    // This size comes before the size CustomIconButton appends, so the outer 43 by 29 sdp wins
    // over the default 32 sdp square; CircleShape on that rectangle gives a pill.
    CustomIconButton(
        iconId = iconRes,
        modifier = Modifier.size(width = 43.sdp,
        height = 29.sdp),
        contentColor = colorState.value,
        brush = brush,
        onClick = onClick,
        enabled = isSelected,
    )
}

@Preview
@Composable
private fun ChoiceButtonPausePreview() {
    ChoiceButton(
        isHuman = true,
        isPaused = true,
        onClick = {},
    )
}

@Preview
@Composable
private fun ChoiceButtonHuman() {
    ChoiceButton(
        isHuman = true,
        isPaused = false,
        onClick = {},
    )
}

@Preview
@Composable
private fun ChoiceButtonHumanDisabled() {
    ChoiceButton(
        isHuman = true,
        isSelected = false,
        isPaused = false,
        onClick = {},
    )
}

@Preview
@Composable
private fun ChoiceButtonPet() {
    ChoiceButton(
        isHuman = false,
        isPaused = false,
        onClick = {},
    )
}

@Preview
@Composable
private fun ChoiceButtonPetDisabled() {
    ChoiceButton(
        isHuman = false,
        isSelected = false,
        isPaused = false,
        onClick = {},
    )
}

/**
 * Audio row for one message: a play or pause button, a waveform drawn from the message's
 * amplitudes that shows and sets progress, and the message duration.
 */
@Composable
fun SoundPlayer(
    modifier: Modifier = Modifier,
    message: Message,
    soundPlayerProgressCurrent: Float,
    isPlay: Boolean,
    onClickPlay: (Message) -> Unit,
    onSeekTo: (Float) -> Unit,
) {
    // The given progress is animated with Material's progress spec, so jumps between updates sweep
    // smoothly across the waveform.
    val soundPlayerProgress = animateFloatAsState(
        targetValue = soundPlayerProgressCurrent,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec
    )
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The flag is inverted because PlayButtonChat shows the play look when its argument is
        // true; while audio plays, the pause icon and gradient appear.
        PlayButtonChat(isPlay.not(), onClick = { onClickPlay(message) })
        Spacer(modifier = Modifier.width(6.sdp))
        AudioWaveform(
            modifier = Modifier.weight(1f),
            waveformBrush = SolidColor(WaveFormBackground),
            progressBrush = SolidColor(WaveFormProgress),
            spikeWidth = 2.sdp,
            spikePadding = 2.sdp,
            spikeRadius = 8.sdp,
            progress = soundPlayerProgress.value,
            amplitudes = message.amplitudes,
            onProgressChange = { onSeekTo(it) }
        )
        Spacer(modifier = Modifier.width(6.sdp))
        TimerText(message.duration)
    }
}

@Composable
fun PlayButtonChat(isPlaySelected: Boolean = true, onClick: () -> Unit) {
    // The background gradient crossfades over 1000 ms between the primary colors for play and the
    // pause colors for pause.
    val backgroundBrush = animateBrushAsState(
        if (isPlaySelected) listOf(
            PrimaryBrush1,
            PrimaryBrush2
        ) else listOf(
            PauseBrush1,
            PauseBrush2
        ),
        1000
    )
    CustomIconButton(
        iconId = if (isPlaySelected) R.drawable.ic_play else R.drawable.ic_pause,
        size = 26.sdp,
        iconSize = 13.sdp,
        contentColor = Color.White,
        brush = backgroundBrush,
        onClick = onClick
    )
}

@Composable
@Preview
private fun PlayButtonChatPreview() {
    PlayButtonChat(true) {}
}

/**
 * Formats whole seconds as zero-padded minutes and seconds; 90 becomes "01:30" and 3600 becomes
 * "60:00", since minutes are not capped at 59.
 */
@Composable
fun TimerText(timeInSecond: Int) {
    Text(
        text = String.format("%02d:%02d", timeInSecond / 60, timeInSecond % 60),
        color = Title_1,
        fontSize = 10.ssp,
        textAlign = TextAlign.Center
    )
}

@Composable
@Preview
private fun TimerTextPreview() {
    TimerText(timeInSecond = 90)
}

/**
 * Fixed 183 sdp white rounded card with centered content; every chat bubble kind is drawn inside
 * it.
 */
@Composable
fun ChatCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(modifier = modifier
        .width(183.sdp)
        .background(Color.White, RoundedCornerShape(13.sdp))
        .padding(12.sdp), horizontalAlignment = Alignment.CenterHorizontally, content = content)
}

/**
 * One chat row: human messages are aligned to the end with the avatar after the bubble, pet
 * messages to the start with a paw avatar before the bubble.
 */
@Composable
fun ChatItem(
    modifier: Modifier = Modifier,
    message: Message,
    progress: Float,
    isPlaying: Boolean,
    onClickPlay: (Message) -> Unit,
    onSeekTo: (Float) -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = when (message.isHuman) {
            true -> Arrangement.End
            else -> Arrangement.Start
        },
        verticalAlignment = Alignment.Bottom
    ) {
        when (message.isHuman) {
            true -> {
                ChatMessage(
                    message = message,
                    progress = progress,
                    isPlaying = isPlaying,
                    onClickPlay = onClickPlay,
                    onSeekTo = onSeekTo
                )
                Spacer(Modifier.width(6.sdp))
                // The avatar uses CustomIconButton only for its round look; its onClick is empty,
                // so tapping it does nothing.
                CustomIconButton(
                    onClick = {},
                    contentColor = Color.White,
                    containerColor = Color(0xFFA7BFCD),
                    iconId = R.drawable.ic_user,
                    size = 29.sdp,
                    iconSize = 16.sdp,
                )
            }

            else -> {
                CustomIconButton(
                    onClick = {},
                    contentColor = Color.Black,
                    iconId = R.drawable.ic_paw,
                    size = 29.sdp,
                    iconSize = 16.sdp,
                )
                Spacer(Modifier.width(6.sdp))
                ChatMessage(
                    message = message,
                    progress = progress,
                    isPlaying = isPlaying,
                    onClickPlay = onClickPlay,
                    onSeekTo = onSeekTo
                )
            }
        }
    }
}

@Composable
fun ChatMessage(
    message: Message,
    progress: Float,
    isPlaying: Boolean,
    onClickPlay: (Message) -> Unit,
    onSeekTo: (Float) -> Unit
) {
    // The branches are checked in order. A non-empty translation always gives the translated
    // bubble; with no translation, audio gives the translating bubble; otherwise both fields are
    // empty.
    when {
        message.translation.isNotEmpty() -> ChatTranslated(
            message = message,
            progress = progress,
            isPlaying = isPlaying,
            onClickPlay = onClickPlay,
            onSeekTo = onSeekTo
        )

        message.audio.isNotEmpty() && message.translation.isEmpty() -> ChatTranslating(
            message = message,
            progress = progress,
            isPlaying = isPlaying,
            onClickPlay = onClickPlay,
            onSeekTo = onSeekTo
        )

        // This branch is reached only with an empty translation, so its condition is always true
        // there and the text passed is always empty, which makes ChatRecording show its default
        // recording label.
        message.audio.isEmpty() || message.translation.isEmpty() -> ChatRecording(
            text = message.translation
        )

    }
}

@Composable
fun ChatRecording(
    modifier: Modifier = Modifier,
    text: String
) {
    // The weighted spacer takes space only when the card gets a bounded height, as in the preview
    // with 69 sdp; otherwise it adds nothing and the label follows the image directly.
    ChatCard(modifier = modifier) {
        Image(
            painter = painterResource(R.drawable.ic_sound_wave),
            contentDescription = "Sound Wave",
            modifier = Modifier.height(26.sdp)
        )
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = text.ifEmpty { stringResource(R.string.recording) },
            textAlign = TextAlign.Center,
            fontSize = 13.ssp,
            fontFamily = FontFamily(Font(R.font.red_hat_display_medium)),
            color = ButtonBlue
        )
    }
}

@Preview
@Composable
private fun ChatRecordingPreview() {
    ChatRecording(
        modifier = Modifier.height(69.sdp),
        text = ""
    )
}

@Composable
fun ChatTranslating(
    message: Message,
    progress: Float,
    isPlaying: Boolean,
    onClickPlay: (Message) -> Unit,
    onSeekTo: (Float) -> Unit
) {
    // Shown while audio exists but the translation is empty: the player stays usable and the
    // spinner below it marks the pending translation.
    ChatCard {
        SoundPlayer(
            message = message,
            soundPlayerProgressCurrent = progress,
            isPlay = isPlaying,
            onClickPlay = onClickPlay,
            onSeekTo = onSeekTo
        )
        Spacer(modifier = Modifier.height(6.sdp))
        ProgressCircle()
    }
}

@Preview
@Composable
private fun ChatTranslatingPreview() {
    ChatTranslating(message = DEFAULT_MESSAGE, progress = 0F, isPlaying = false, onClickPlay = {}, onSeekTo = {})
}

@Composable
fun ProgressCircle() {
    CircularProgressIndicator(
        modifier = Modifier.size(19.sdp),
        color = ButtonBlue,
        strokeWidth = 2.sdp
    )
}

@Preview
@Composable
private fun ChatTranslatedPreview() {
    ChatTranslated(
        message = DEFAULT_MESSAGE,
        progress = 0F,
        isPlaying = false,
        onClickPlay = {},
        onSeekTo = {},
    )
}

@Composable
fun ChatTranslated(
    message: Message,
    progress: Float,
    isPlaying: Boolean,
    onClickPlay: (message: Message) -> Unit,
    onSeekTo: (progress: Float) -> Unit,
) {
    ChatCard {
        // A translation can be present before its audio, so the player is swapped for a spinner
        // until the audio field is filled.
        if (message.audio.isNotEmpty()) {
            SoundPlayer(
                message = message,
                soundPlayerProgressCurrent = progress,
                isPlay = isPlaying,
                onClickPlay = onClickPlay,
                onSeekTo = onSeekTo
            )
        } else {
            // Audio is not ready yet
            ProgressCircle()
        }
        Spacer(modifier = Modifier.height(6.sdp))
        // The translation caption appears only on pet messages with at least one counted meow;
        // human messages and pet messages with a zero meowCount show just the text.
        if (!message.isHuman && message.meowCount > 0) {
            Title2(id = R.string.translation, fontSize = 13)
        }
        Text(
            text = message.translation,
            color = Title_1,
            fontSize = 13.ssp,
            fontFamily = FontFamily(Font(R.font.red_hat_display_medium)),
            textAlign = TextAlign.Center
        )
    }
}

@Preview
@Composable
private fun ChatTextButtonPreview() {
    TextButton(text = R.string.save, onClick = {})
}
/**
 * Pill-shaped text button with the same colors in both states; enabled only blocks clicks. The
 * name shadows Material's TextButton wherever this package's version is imported.
 */
@Composable
fun TextButton(
    height: Dp = 26.sdp,
    @StringRes text: Int,
    color: Color = ButtonBlue,
    size: Int = 11,
    fontFamily: FontFamily = FontFamily(Font(R.font.red_hat_display_medium)),
    containerColor: Color = Color.White,
    padding: PaddingValues = PaddingValues(horizontal = 13.sdp),
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // RoundedCornerShape(50) means 50 percent corners, so the default 26 sdp height gives fully
    // rounded ends.
    Button(
        onClick = onClick,
        modifier = Modifier.height(height),
        enabled = enabled,
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = color,
            disabledContainerColor = containerColor,
            disabledContentColor = color
        ),
        contentPadding = padding
    ) {
        Text(
            text = stringResource(id = text),
            fontSize = size.ssp,
            fontFamily = fontFamily,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun ClearSaveButtons(
    onClickClear: () -> Unit,
    onClickSave: () -> Unit
) {
    // Arrangement.End keeps both buttons on the end side, Clear before Save, 6 sdp apart.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        TextButton(
            text = R.string.clear,
            color = Red,
            onClick = onClickClear
        )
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
    // Start padding only: the delete button at the end relies on its own content padding for
    // spacing from the edge.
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
            Title(text = name, fontSize = 13)
            Title2(text = date, fontSize = 13)
        }
        // The transparent container leaves just the red label visible, so the button reads as a
        // text link.
        TextButton(
            onClick = onClickDelete,
            text = R.string.delete,
            color = Red,
            containerColor = Color.Transparent
        )
    }
}

@Preview
@Composable
private fun HistoryHeaderPreview() {
    HistoryHeader("Dialogue Alex", "Today", onClickDelete = {})
}
