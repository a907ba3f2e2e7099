/*
 * Compose banner cards for promotional offers, each a rounded, clickable card that hands taps to
 * the caller's onClick. BannerLimitedOffer is the only stateful one: it gets a BannerVM from Koin,
 * starts a countdown on entry, and reads showBanner and timeLeft from the model's uiState.
 * BannerGetForFree and BannerMeowGift draw fixed content from string, drawable and font resources.
 * Title and ArrowRight are helpers that BannerGetForFree uses, and ArrowRight is also public with
 * a swappable icon and tint. Sizes use sdp and ssp so dimensions scale with screen size.
 */
package com.zalmelio.cat.translator.ui.banner

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.fontFamily
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import org.koin.compose.viewmodel.koinViewModel
import androidx.compose.runtime.LaunchedEffect

@Composable
fun BannerLimitedOffer(onClick: () -> Unit) {
    val vm: BannerVM = koinViewModel()
    // Keyed on Unit, so these calls run once each time the composable enters composition, not on
    // every recomposition; leaving and re-entering runs them again against the same Koin-scoped
    // model.
    LaunchedEffect(Unit) {
        // 15 * 60 gives 900 seconds, a fifteen-minute window, and it is set before the countdown
        // is started.
        vm.setTotalSeconds(15 * 60)
        vm.startCountDown()
    }
    // The whole card is inside AnimatedVisibility, so it animates in and out as showBanner changes
    // in the model's state.
    AnimatedVisibility(vm.uiState.showBanner) {
        // Clip comes before background and clickable so both the gradient and the click ripple
        // follow the 16.sdp rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.sdp))
                .background(
                    Brush.verticalGradient(listOf(Color(0xFFFFE604), Color(0xFFFF9900)))
                )
                .clickable(onClick = onClick),
        ) {
            // The two gift images are earlier Box children, so they are drawn beneath the centered
            // text Column and sit at the left and right edges.
            Image(
                painter = painterResource(R.drawable.ic_gift_left),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterStart)
            )
            Image(
                painter = painterResource(R.drawable.ic_gift_right),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterEnd)
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.sdp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Background is applied before padding, so the pink pill covers the padded area
                // around the countdown text.
                Text(
                    text = vm.uiState.timeLeft,
                    modifier = Modifier
                        .background(Color(0xFFE8539C), RoundedCornerShape(8.sdp))
                        .padding(horizontal = 8.sdp, vertical = 2.sdp),
                    color = Color.White,
                    fontSize = 12.ssp,
                    fontFamily = fontFamily(R.font.red_hat_display_bold),
                )
                Spacer(Modifier.height(2.sdp))
                Text(
                    text = stringResource(R.string.limited_offer),
                    color = Color(0xFF1E1164),
                    fontSize = 18.ssp,
                    fontWeight = FontWeight.Black,
                    fontFamily = fontFamily(R.font.red_hat_display_bold),
                )
                Spacer(Modifier.height(2.sdp))
                Text(
                    text = stringResource(R.string.get_x_off),
                    modifier = Modifier
                        .background(Color(0xFFFFE8B5), RoundedCornerShape(16.sdp))
                        .padding(horizontal = 16.sdp, vertical = 4.sdp),
                    color = Color(0xFF1E1164),
                    fontSize = 12.ssp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily(R.font.red_hat_display_bold),
                )
            }
        }
    }
}

@Composable
fun BannerGetForFree(
    onClick: () -> Unit,
) {
    // The height is fixed at 71.sdp, which the gift image uses through fillMaxHeight to fill the
    // card vertically.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(71.sdp)
            .clip(RoundedCornerShape(16.sdp))
            .background(Color(0xFF61C78E))
    ) {
        Image(
            painter = painterResource(R.drawable.img_gift),
            contentDescription = null,
            modifier = Modifier
                .fillMaxHeight()
                .align(Alignment.CenterEnd)
        )
        // The click handler is on this full-size Row rather than on the Box, which still makes the
        // whole card tappable. Padding comes after clickable, so the padded margin also responds
        // to taps.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .clickable(onClick = onClick)
                .padding(horizontal = 12.sdp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With weight(1f) the text column takes all width left after the arrow, which pushes
            // ArrowRight to the end of the Row.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start,
            ) {
                Title(stringResource(R.string.get_3_days), Color(0xFFFFFFFF))
                Text(
                    text = stringResource(R.string.for_free),
                    color = Color(0xFFFFFFFF),
                    fontSize = 16.ssp,
                    fontFamily = fontFamily(R.font.red_hat_display_black),
                    letterSpacing = (-0.23).sp,
                    lineHeight = 18.ssp,
                )
            }
            ArrowRight()
        }
    }
}

@Composable
private fun Title(text: String, color: Color) {
    Text(
        text = text,
        color = color,
        fontSize = 11.ssp,
        fontFamily = fontFamily(R.font.red_hat_display_medium),
        letterSpacing = (-0.23).sp,
        lineHeight = 15.ssp,
    )
}

@Composable
fun BannerMeowGift(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The caller's modifier is applied first, so outer layout such as placement comes from the
    // caller and these size, clip and click settings come after it. Padding after clickable keeps
    // the vertical margin inside the tappable area.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.sdp))
            .background(
                Brush.horizontalGradient(listOf(Color(0xFF3B2C8F), Color(0xFFD78598)))
            )
            .clickable(onClick = onClick)
            .padding(vertical = 10.sdp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.meow_gift),
                color = Color.White,
                fontSize = 18.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily(R.font.red_hat_display_bold),
            )
            Spacer(Modifier.height(2.sdp))
            Text(
                text = stringResource(R.string.x_off_coins),
                color = Color.White.copy(alpha = 0.9f),
                fontSize = 14.ssp,
                fontFamily = fontFamily(R.font.red_hat_display_medium),
            )
        }
    }
}

@Composable
fun ArrowRight(
    icon: Int = R.drawable.ic_arrow_right_v2,
    tint: Color = Color.White,
) {
    Icon(
        painter = painterResource(icon),
        contentDescription = null,
        modifier = Modifier.size(12.sdp),
        tint = tint
    )
}
