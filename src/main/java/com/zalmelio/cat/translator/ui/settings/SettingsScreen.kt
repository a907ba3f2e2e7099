/*
 * Draws the settings screen as a stateless composable. The caller passes in the subscription flags
 * and an optional Web2Wave user id, and every tap is handed back through a callback, so this file
 * keeps no state of its own. SettingsScreen lays out a toolbar above a fixed list of rows and
 * decides whether to show two optional parts: the promo banner and the manage-subscription row.
 * LimitedOfferBanner is a private helper that draws that banner and reports taps through the
 * single callback it is given.
 */
package com.zalmelio.cat.translator.ui.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.fontFamily
import com.zalmelio.cat.translator.ui.ScreenColumn
import com.zalmelio.cat.translator.ui.SettingItem
import com.zalmelio.cat.translator.ui.TopToolbar
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Each callback is wired to exactly one clickable element. The order of rows is fixed, and only
 * the banner and the manage-subscription row can be left out.
 */
@Composable
fun SettingsScreen(
    web2waveUserId: String?,
    isSubscribed: Boolean,
    isTrialCanceled: Boolean,
    onBackClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onShareClick: () -> Unit,
    onLanguageClick: () -> Unit,
    onSignInClick: () -> Unit,
    onManageSubClick: () -> Unit,
    onBannerClick: () -> Unit,
) {
    ScreenColumn {
        Spacer(modifier = Modifier.height(10.sdp))
        // Tapping the left-arrow navigation icon calls onBackClick, so the caller handles leaving
        // the screen.
        TopToolbar(
            onNavigationClick = onBackClick,
            title = stringResource(R.string.settings),
            icon = R.drawable.ic_arrow_left_bold
        )
        Spacer(modifier = Modifier.height(13.sdp))
        // The 13.sdp horizontal padding insets the rows and the banner together. Items are
        // separated by 8.sdp spacers, with one spacer placed before each item after the first.
        Column(modifier = Modifier.padding(horizontal = 13.sdp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The sign-in row does not depend on subscription state or the user id, so it is
            // always shown.
            SettingItem(R.string.sign_in, onSignInClick)
            Spacer(modifier = Modifier.height(8.sdp))
            // The banner is hidden only for a subscriber whose trial is not canceled. It still shows
            // when not subscribed, and also when the trial is canceled.
            if (!(isSubscribed && !isTrialCanceled)){
                LimitedOfferBanner(onBannerClick)
                Spacer(modifier = Modifier.height(8.sdp))
            }
            SettingItem(R.string.terms, onTermsClick)
            Spacer(modifier = Modifier.height(8.sdp))
            SettingItem(R.string.privacy, onPrivacyClick)
            Spacer(modifier = Modifier.height(8.sdp))
            SettingItem(R.string.share, onShareClick)
            Spacer(modifier = Modifier.height(8.sdp))
            // The language row is the last item that always appears.
            SettingItem(R.string.language, onLanguageClick)
            // Only the presence of web2waveUserId matters; its text is never read. The spacer sits
            // inside the block so a missing item leaves no trailing gap.
            web2waveUserId?.let {
                Spacer(modifier = Modifier.height(8.sdp))
                SettingItem(R.string.manage_sub, onManageSubClick)
            }
        }
    }

}

/**
 * The whole box carries the click handler, so a tap anywhere on it fires onBannerClick. This
 * includes taps on the "try free" pill, which is only styled text and not a button of its own.
 */
@Composable
private fun LimitedOfferBanner(onBannerClick: () -> Unit) {
    // Modifier order matters here. The clip comes before the background, so the gradient gets
    // rounded corners. The clip also comes before clickable, so the touch ripple stays inside the
    // rounded shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.sdp))
            .background(
                Brush.verticalGradient(
                    listOf(Color(0xFFFFC107), Color(0xFFFF9800))
                )
            )
            .clickable(onClick = onBannerClick),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.height(10.sdp))

            // The background is applied before the padding, so the red rounded pill covers the
            // padded area. The 14.sdp by 4.sdp space sits inside the pill around the label.
            Text(
                stringResource(R.string.limited_offer_upper),
                fontSize = 20.ssp,
                fontFamily = fontFamily(R.font.red_hat_display_bold),
                lineHeight = 20.ssp,
                maxLines = 1,
                color = Color.White,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .background(color = Color(0xFFE53935), shape = RoundedCornerShape(6.sdp))
                    .padding(horizontal = 14.sdp, vertical = 4.sdp)
            )

            Spacer(modifier = Modifier.height(8.sdp))

            // Passing null as the content description marks the image as decorative for
            // accessibility services. With FillWidth, the image is scaled to the full banner width
            // minus 26.sdp of padding on each side.
            Image(
                painterResource(id = R.drawable.img_three_cats),
                null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 26.sdp),
                contentScale = ContentScale.FillWidth,
            )

            Spacer(modifier = Modifier.height(8.sdp))

            // Setting maxLines to Int.MAX_VALUE lets this message wrap onto as many lines as it
            // needs. The other two labels are limited to one line each.
            Text(
                stringResource(R.string.banner_talk_to_cat),
                fontSize = 18.ssp,
                fontFamily = fontFamily(R.font.red_hat_display_bold),
                lineHeight = 22.ssp,
                maxLines = Int.MAX_VALUE,
                color = Color.White,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(8.sdp))

            // As with the red label, the purple background is drawn before the padding, so the
            // 26.sdp by 6.sdp space ends up inside the pill.
            Text(
                stringResource(R.string.try_free),
                fontSize = 18.ssp,
                fontFamily = fontFamily(R.font.red_hat_display_bold),
                lineHeight = 18.ssp,
                maxLines = 1,
                color = Color.White,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .background(color = Color(0xFF5E4DB2), shape = RoundedCornerShape(24.sdp))
                    .padding(horizontal = 26.sdp, vertical = 6.sdp)

            )
            // The bottom spacer is 13.sdp while the top one is 10.sdp, so the banner has a little
            // more room below its content than above it.
            Spacer(modifier = Modifier.height(13.sdp))
        }
    }
}

@Preview
@Composable
private fun SettingsScreenPreview() {
    // No Web2Wave user, not subscribed and no canceled trial means the preview shows the banner but
    // not the manage-subscription item.
    SettingsScreen(null, false, false, {}, {}, {}, {}, {}, {}, {}, {})
}
