/*
 * Shows the subscription-activation step where the user types an email, drawn over a cropped
 * background image with a gradient overlay. State flows one way from the view model's uiState into
 * the field and button, and edits, clears and Continue taps go back to the model as calls. Results
 * of Continue come back as one-off events: Proceed hands the email and code to the caller, and
 * each error shows a short toast. A weighted spacer pins BottomBar to the bottom, and BottomBar
 * and ActivateSubButton are public so other screens can reuse them.
 */
package com.zalmelio.cat.translator.ui2.activatesub

import android.widget.Toast
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.fontFamily
import com.zalmelio.cat.translator.ui.theme.AppColor
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import org.koin.compose.viewmodel.koinViewModel

private val EMAIL_REGEX = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

@Composable
fun ActivateSubEmailScreen(
    onBack: () -> Unit,
    onContinue: (email: String, code: Int) -> Unit,
    model: ActivateSubEmailViewModel = koinViewModel(),
) {
    // Recomposes on every new state, and collection pauses while the lifecycle is below STARTED.
    val state by model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Keyed on the model, so the collector starts once per model instance and is cancelled when
    // the screen leaves composition, not on each recomposition.
    LaunchedEffect(model) {
        model.events.collect { event ->
            when (event) {
                is ActivateSubEmailEvent.Proceed -> onContinue(event.email, event.code)
                ActivateSubEmailEvent.Error.EmailNotFound -> Toast.makeText(
                    context,
                    R.string.activate_subscription_email_not_found,
                    Toast.LENGTH_SHORT
                ).show()

                ActivateSubEmailEvent.Error.NetworkError -> Toast.makeText(
                    context,
                    R.string.activate_subscription_network_error,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    ActivateSubBackground {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(horizontal = 19.sdp)
        ) {
            Spacer(Modifier.height(32.sdp))
            Text(
                text = stringResource(R.string.activate_subscription_title),
                modifier = Modifier.fillMaxWidth(),
                color = AppColor.FF_FFF613,
                fontSize = 27.ssp,
                fontFamily = fontFamily(R.font.red_hat_display_bold),
                lineHeight = 30.ssp
            )
            Spacer(Modifier.height(13.sdp))
            Text(
                text = stringResource(R.string.activate_subscription_email_subtitle),
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFFEEEEEE),
                fontSize = 13.ssp,
                fontFamily = fontFamily(R.font.red_hat_display_medium),
                lineHeight = 16.ssp
            )
            Spacer(Modifier.height(19.sdp))

            EmailField(
                email = state.email,
                enabled = !state.isLoading,
                onValueChange = model::onEmailChange,
                onClear = model::onClear,
            )

            // Takes all leftover height, which pushes BottomBar to the bottom edge.
            Spacer(Modifier.weight(1f))

            BottomBar(
                onBack = onBack,
                onContinue = model::onContinue,
                enabled = state.continueEnabled,
            )
        }
    }
}

@Composable
private fun ActivateSubBackground(content: @Composable () -> Unit) {
    // Children are stacked in order, so the image is drawn first, the gradient over it, and the
    // content on top.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Image(
            painter = painterResource(R.drawable.img_activate_sub_email_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // Semi-transparent overlay whose colour and opacity change from top through middle to
        // bottom, keeping text readable over the image.
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        0f to Color(0xCC18101B),
                        0.5f to Color(0x6618101B),
                        1f to Color(0xE630167A),
                    )
                )
        )
        content()
    }
}

@Composable
private fun EmailField(
    email: String,
    enabled: Boolean,
    onValueChange: (String) -> Unit,
    onClear: () -> Unit,
) {
    val fieldShape = RoundedCornerShape(13.sdp)
    // clip comes before background so the fill follows the rounded corners, and padding comes last
    // so only the text is inset 13.sdp from the edges.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(fieldShape)
            .background(AppColor.FF_683CE4.copy(alpha = 0.5f))
            .height(48.sdp)
            .padding(horizontal = 13.sdp),
        contentAlignment = Alignment.CenterStart,
    ) {
        val hasClear = email.isNotEmpty()
        // Leave room for the clear button while there is text
        val end = if (hasClear) 28.sdp else 0.sdp
        BasicTextField(
            value = email,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = end),
            enabled = enabled,
            textStyle = LocalTextStyle.current.copy(
                color = Color.White,
                fontSize = 16.ssp,
                fontFamily = fontFamily(R.font.red_hat_display_medium),
                textAlign = if (email.isEmpty()) TextAlign.Center else TextAlign.Start,
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done,
            ),
            singleLine = true,
            cursorBrush = SolidColor(Color.White),
            decorationBox = { inner ->
                if (email.isEmpty()) {
                    // Drawn only while empty and before inner(), so the hint sits behind the
                    // cursor and vanishes on the first character.
                    Text(
                        text = stringResource(R.string.activate_subscription_email_hint),
                        modifier = Modifier.fillMaxWidth(),
                        color = Color(0xFFF7F7F7).copy(alpha = 0.40f),
                        fontSize = 16.ssp,
                        fontFamily = fontFamily(R.font.red_hat_display_medium),
                        textAlign = TextAlign.Center,
                    )
                }
                inner()
            },
        )
        // Hidden during loading as well, since clearing would change the email mid-request; the
        // end padding above still depends only on hasClear.
        if (hasClear && enabled) {
            ClearButton(modifier = Modifier.align(Alignment.CenterEnd), onClick = onClear)
        }
    }
}

@Composable
private fun ClearButton(modifier: Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .size(20.sdp)
            .clip(CircleShape)
            .background(Color(0x33F1A4FF))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // lineHeight equals fontSize so the line box stays close to the glyph and it stays centred
        // in the 20.sdp circle.
        Text(
            text = "×",
            color = Color.White.copy(alpha = 0.8f),
            fontSize = 14.ssp,
            fontFamily = fontFamily(R.font.red_hat_display_medium),
            lineHeight = 14.ssp,
        )
    }
}

/**
 * Back button on the left, the primary button filling the rest; text defaults to the shared
 * continue label.
 */
@Composable
fun BottomBar(
    onBack: () -> Unit,
    onContinue: () -> Unit,
    enabled : Boolean,
    text : String = stringResource(R.string.cont),
) {
    // union takes the larger bottom inset of the navigation bar and a fixed 28.sdp, so the row
    // sits at least 28.sdp from the bottom even with no navigation bar.
    val bottom = WindowInsets.navigationBars
        .union(WindowInsets(bottom = 28.sdp))
    // imePadding lifts the row above an open keyboard and consumes those insets, so the
    // windowInsetsPadding after it adds only whatever of its bottom inset the keyboard does not
    // already cover.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .imePadding()
            .windowInsetsPadding(bottom)
            .padding(horizontal = 5.sdp),
        horizontalArrangement = Arrangement.spacedBy(19.sdp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Fixed 45.sdp width; the weighted button takes the remaining width after the 19.sdp gap.
        BackCircleButton(onBack)
        ActivateSubButton(
            modifier = Modifier.weight(1f),
            text = text,
            enabled = enabled,
            onClick = onContinue,
        )
    }
}

@Composable
private fun BackCircleButton(onClick: () -> Unit) {
    // shadow is applied before clip so the elevation shadow is drawn outside the circle instead of
    // being cut off.
    Box(
        modifier = Modifier
            .size(45.sdp)
            .shadow(elevation = 8.sdp, shape = CircleShape)
            .clip(CircleShape)
            .background(Color.White)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = null,
            modifier = Modifier.size(20.sdp),
        )
    }
}

@Composable
fun ActivateSubButton(
    modifier: Modifier,
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Fades between full and half opacity over 220 ms whenever enabled flips, instead of jumping.
    val alpha by animateFloatAsState(
        targetValue = if (enabled) 1f else 0.5f,
        animationSpec = tween(durationMillis = 220),
        label = "activate_sub_button_alpha",
    )
    // RoundedCornerShape(50) means 50 percent corners, which gives a pill; alpha before background
    // fades the fill and the label together, and clickable(enabled) ignores taps while disabled.
    Box(
        modifier = modifier
            .height(45.sdp)
            .clip(RoundedCornerShape(50))
            .alpha(alpha)
            .background(AppColor.FF_683CE4)
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 18.ssp,
            fontFamily = fontFamily(R.font.sf_pro_display_medium),
        )
    }
}

fun isValidEmail(email: String): Boolean {
    val e = email.trim()
    return e.isNotEmpty() && EMAIL_REGEX.matches(e)
}
