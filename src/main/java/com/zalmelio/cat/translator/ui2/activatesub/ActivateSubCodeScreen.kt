/*
 * Shows a screen where the user types a six-digit code to activate a subscription, can ask for the
 * code to be sent again, and then confirms or goes back. The screen reads its state from the view
 * model's uiState flow and sends user input back through onCodeChange, onResend and onActivate.
 * The view model answers through a separate events flow, which this screen turns into navigation
 * or short toasts. Typing goes into one hidden text field laid over six drawn cells, so the cells
 * only mirror the current code string.
 */
package com.zalmelio.cat.translator.ui2.activatesub

import android.widget.Toast
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.fontFamily
import com.zalmelio.cat.translator.ui.theme.AppColor
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import org.koin.androidx.compose.koinViewModel

/**
 * Takes lasting values from uiState and one-off outcomes from events. Only the Activated event
 * leaves the screen, through onActivated; the other three events show a toast and keep the user
 * here.
 */
@Composable
fun ActivateSubCodeScreen(
    onBack: () -> Unit,
    onActivated: () -> Unit,
    model: ActivateSubCodeViewModel = koinViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // changes made in the background are picked up when the screen is visible again.
    val state by model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Keyed on model, so the collector starts once per view model instance and restarts only if a
    // different model is passed; collect suspends for as long as the effect stays in composition.
    LaunchedEffect(model) {
        model.events.collect { event ->
            when (event) {
                ActivateSubCodeEvent.Activated -> onActivated()
                ActivateSubCodeEvent.InvalidCode -> Toast.makeText(
                    context,
                    R.string.activate_subscription_code_invalid,
                    Toast.LENGTH_SHORT,
                ).show()
                ActivateSubCodeEvent.CodeResent -> Toast.makeText(
                    context,
                    R.string.activate_subscription_code_resent,
                    Toast.LENGTH_SHORT,
                ).show()
                ActivateSubCodeEvent.ResendFailed -> Toast.makeText(
                    context,
                    R.string.activate_subscription_network_error,
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
    }

    // The gradient stays one flat dark colour for the top half, because stops 0.0 and 0.5 share
    // it, and blends toward purple only over the lower half.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    0.0f to Color(0xFF18101B),
                    0.5f to Color(0xFF18101B),
                    1.0f to Color(0xFF30167A),
                ),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(horizontal = 19.sdp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(32.sdp))

            Text(
                text = stringResource(R.string.activate_subscription_code_title),
                modifier = Modifier.fillMaxWidth(),
                color = AppColor.FF_FFF613,
                fontSize = 25.ssp,
                fontFamily = fontFamily(R.font.red_hat_display_bold),
                lineHeight = 28.ssp,
            )

            Spacer(modifier = Modifier.height(13.sdp))

            Text(
                text = stringResource(R.string.activate_subscription_code_subtitle),
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFFEEEEEE),
                fontSize = 13.ssp,
                fontFamily = fontFamily(R.font.red_hat_display_medium),
                lineHeight = 16.ssp,
            )

            Spacer(modifier = Modifier.height(19.sdp))

            // Input is disabled while state.isLoading, so the code cannot change during a request.
            // The typed text is passed to the model unchanged, and this screen applies no cap on
            // length or digits.
            OtpInput(
                code = state.code,
                enabled = !state.isLoading,
                onCodeChange = model::onCodeChange,
            )

            Spacer(modifier = Modifier.height(19.sdp))

            ResendBlock(
                enabled = state.resendEnabled,
                onResend = model::onResend,
            )

            // The weighted spacer takes all leftover height in the column, pushing the bottom bar
            // to the foot of the screen whatever the length of the text above.
            Spacer(modifier = Modifier.weight(1f))

            // The continue action calls onActivate, and whether it is enabled comes from
            // state.activateEnabled rather than from the code length seen here.
            BottomBar(
                onBack = onBack,
                onContinue = model::onActivate,
                enabled = state.activateEnabled,
                text = stringResource(R.string.activate),
            )
        }
    }
}

/**
 * Draws CODE_LENGTH cells from the code string and captures keystrokes with a transparent text
 * field of the same size, so the user never sees the real field or its cursor.
 */
@Composable
private fun OtpInput(
    code: String,
    enabled: Boolean,
    onCodeChange: (String) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }

    // Runs once on first composition to raise the keyboard right away; the clickable box below can
    // request focus again after the user dismisses it.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled) { focusRequester.requestFocus() },
        contentAlignment = Alignment.Center,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(11.sdp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Cells past the end of code show empty. The highlighted cell is the last typed one,
            // and only while the code is partly entered. For "123", lastIndex is 2, so cell 2 is
            // active. For "", lastIndex is -1, and for a full six digits the length falls outside
            // 1..5, so no cell is highlighted in either case.
            repeat(CODE_LENGTH) { index ->
                OtpCell(
                    value = code.getOrNull(index)?.toString().orEmpty(),
                    isActive = index == code.lastIndex && code.length in 1..<CODE_LENGTH,
                )
            }
        }

        // Invisible text field laid over the cells receives the keyboard input.
        BasicTextField(
            value = code,
            onValueChange = onCodeChange,
            modifier = Modifier
                .matchParentSize()
                .focusRequester(focusRequester),
            enabled = enabled,
            textStyle = LocalTextStyle.current.copy(color = Color.Transparent),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword,
                imeAction = ImeAction.Done,
            ),
            singleLine = true,
            cursorBrush = SolidColor(Color.Transparent),
        )
    }
}

/**
 * Draws one code box. Its border fades in over 220 ms when isActive turns true and fades out when
 * it turns false. The border is never fully opaque, since the animated value is scaled by 0.8.
 */
@Composable
private fun OtpCell(
    value: String,
    isActive: Boolean,
) {
    val borderAlpha by animateFloatAsState(
        targetValue = if (isActive) 1f else 0f,
        animationSpec = tween(durationMillis = 220),
        label = "otp_cell_border_alpha",
    )
    val shape = RoundedCornerShape(8.sdp)

    // Clip comes before background so the fill follows the rounded shape; the border is then drawn
    // on top with the same shape.
    Box(
        modifier = Modifier
            .size(32.sdp, 40.sdp)
            .clip(shape)
            .background(AppColor.FF_683CE4.copy(alpha = 0.5f))
            .border(2.sdp, Color(0xFF802ECC).copy(alpha = borderAlpha * 0.8f), shape),
        contentAlignment = Alignment.Center,
    ) {
        if (value.isNotEmpty()) {
            Text(
                text = value,
                color = Color.White,
                fontSize = 16.ssp,
                fontFamily = fontFamily(R.font.sf_pro_display_medium),
                lineHeight = 16.ssp,
            )
        }
    }
}

/**
 * Stacks and centres a prompt, the resend action and a hint; only the middle text reacts to taps.
 */
@Composable
private fun ResendBlock(
    enabled: Boolean,
    onResend: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(11.sdp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.activate_subscription_didnt_receive),
            color = Color.White.copy(alpha = 0.8f),
            fontSize = 13.ssp,
            fontFamily = fontFamily(R.font.red_hat_display_medium),
        )

        // When disabled, the link is drawn at half opacity and ignores taps. Padding comes after
        // clickable, so the touch area includes the 5 by 3 sdp margin around the text.
        Text(
            text = stringResource(R.string.activate_subscription_resend),
            modifier = Modifier
                .alpha(if (enabled) 1f else 0.5f)
                .clickable(enabled = enabled, onClick = onResend)
                .padding(horizontal = 5.sdp, vertical = 3.sdp),
            color = AppColor.FF_FFF613,
            fontSize = 13.ssp,
            fontFamily = fontFamily(R.font.red_hat_display_medium),
        )

        Text(
            text = stringResource(R.string.activate_subscription_resend_hint),
            color = Color.White.copy(alpha = 0.7f),
            fontSize = 10.ssp,
            fontFamily = fontFamily(R.font.red_hat_display_medium),
        )
    }
}

/**
 * Sets the number of cells drawn and bounds the range in which a cell is highlighted; the typed
 * text is not checked against it here.
 */
private const val CODE_LENGTH = 6
