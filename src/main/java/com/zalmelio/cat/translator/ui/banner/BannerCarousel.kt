/*
 * Renders a horizontally paged carousel of fixed promo cards with auto-advance, page dots and a
 * coin-gated tap action. BannerCarousel owns the pager state and a flag for the in-development
 * dialog. Each page is drawn by PromoBannerCard from one entry of promoBanners. Taps flow back up
 * to BannerCarousel, which compares the caller's coins with the banner's coins to choose between
 * that dialog and onClickBanner. The page count, the page dots and the auto-scroll modulo all come
 * from the size of promoBanners, so adding or removing an entry updates them together.
 */
package com.zalmelio.cat.translator.ui.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.fontFamily
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

/**
 * Fixed order of the carousel pages: the index in this list is the pager page number and the dot
 * position. Entries that leave out subtitleRes or iconsRes fall back to PromoBanner's defaults,
 * and the card draws those parts only when the id is nonzero. Each entry's coins value is both
 * shown on its badge and used by the tap check.
 */
private val promoBanners = listOf(
    PromoBanner(
        titleRes = R.string.banner_know_better_title,
        subtitleRes = R.string.banner_know_better_subtitle,
        imageRes = R.drawable.img_banner_know_better_cat,
        iconsRes = R.drawable.img_banner_know_better_icons,

        backgroundColor = Color(0xFFF99672),
        textColor = Color.White,
    ),

    PromoBanner(
        titleRes = R.string.banner_what_kind_title,
        imageRes = R.drawable.img_banner_what_kind_bg,
        backgroundColor = Color.Black,
        textColor = Color.White,
        contentScale = ContentScale.Crop,
        centerTitle = true,
    ),

    PromoBanner(
        titleRes = R.string.banner_care_check_title,
        subtitleRes = R.string.banner_care_check_subtitle,
        imageRes = R.drawable.img_banner_care_check_cat,
        backgroundColor = Color(0xFFAEF4B5),
        textColor = Color(0xFF097814),
        coins = 30,
    ),

    PromoBanner(
        titleRes = R.string.banner_meme_title,
        subtitleRes = R.string.banner_meme_subtitle,
        imageRes = R.drawable.img_banner_viral_cat,
        backgroundColor = Color(0xFFAB26BC),
        textColor = Color.White,
    ),

    PromoBanner(
        titleRes = R.string.banner_mood_scan_title,
        subtitleRes = R.string.banner_mood_scan_subtitle,
        imageRes = R.drawable.img_banner_mood_scan_cat,
        backgroundColor = Color(0xFFF4C897),
        textColor = Color.Black,
    ),

    PromoBanner(
        titleRes = R.string.banner_fur_check_title,
        subtitleRes = R.string.banner_fur_check_subtitle,
        imageRes = R.drawable.img_banner_fur_check_cat,
        backgroundColor = Color(0xFFF2B5CC),
        textColor = Color(0xFF441A6B),
    ),

    PromoBanner(
        titleRes = R.string.banner_read_mind_title,
        imageRes = R.drawable.img_banner_read_mind_cat,
        backgroundColor = Color(0xFF275ABC),
        textColor = Color.White,
    ),
)

/**
 * Shows the pager and dots and decides what a tap does. coins is the caller's balance, and each
 * tap compares it with the tapped banner's coins. The dialog flag is remembered here, outside the
 * page content, so one dialog serves every page.
 */
@Composable
fun BannerCarousel(
    enabled: Boolean,
    count: Int,
    coins: Int = 0,
    onClickSpecialPaywall: () -> Unit,
    onClickMainPaywall: () -> Unit,
    onClickBanner: () -> Unit = {},
) {
    // onDismiss is the only place that sets the flag back to false, so the dialog stays up until a
    // dismiss request or OK.
    var showFeatureDialog by remember { mutableStateOf(false) }
    if (showFeatureDialog) FeatureInDevelopmentDialog(onDismiss = { showFeatureDialog = false })

    // Read by the pageCount lambda, the modulo and the dot loop. It must be nonzero, or the modulo
    // below throws ArithmeticException.
    val size = promoBanners.size
    val pagerState = rememberPagerState(pageCount = { size })

    // автопрокрутка каждые 2 секунды
    LaunchedEffect(pagerState) {
        // Runs until the effect's coroutine is cancelled, which happens when the carousel leaves
        // composition or pagerState changes identity.
        while (true) {
            // The wait restarts only after the previous animateScrollToPage returns, so the real
            // period is two seconds plus the animation length.
            delay(2000L)
            // Wraps past the last page: with 7 banners, page 6 gives (6 + 1) % 7 = 0, so the
            // carousel animates back to the first card instead of stopping.
            val next = (pagerState.currentPage + 1) % size
            try {
                pagerState.animateScrollToPage(next)
            } catch (e: CancellationException) {
                // A user drag interrupts the animation; keep looping unless the effect itself ended.
                ensureActive()
            }
        }
    }

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // Horizontal content padding leaves the edges of the neighbouring cards visible on both
        // sides, with 8.sdp gaps between pages.
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(horizontal = 13.sdp),
            pageSpacing = 8.sdp
        ) { page ->
            if (page >= promoBanners.size) return@HorizontalPager
            val banner = promoBanners[page]

            // Tap rule: a balance at least equal to the banner's coins opens the in-development
            // dialog; otherwise the caller's onClickBanner runs. With the default coins = 0 on the
            // care-check banner priced at 30, 0 >= 30 is false, so onClickBanner runs. With a
            // balance of 30 or more, the dialog opens instead.
            PromoBannerCard(
                banner = banner,
                onClick = {
                    if (coins >= banner.coins) {
                        showFeatureDialog = true          // монет хватает — диалог «в разработке»
                    } else {
                        onClickBanner()                   // монет не хватает — обычный флоу
                    }
                }

            )
        }
        Spacer(Modifier.height(6.sdp))
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // One dot per banner. Because currentPage is read here, the dots recompose whenever
            // the pager settles on a new page, whether the user moved it or the auto-scroll loop
            // did.
            for (i in 0 until size) {
                val selected = pagerState.currentPage == i
                // The selected dot uses an opaque blue and the others a translucent grey; the clip
                // makes each 6.sdp box a circle.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 2.sdp)
                        .size(6.sdp)
                        .clip(CircleShape)
                        .background(if (selected) Color(0xFF5486DB) else Color(0x266D7592))
                )
            }
        }
    }
}

/**
 * Draws one banner: the image fills the card as a backdrop, the text sits on top at the left (or
 * centred when centerTitle is set), and a coin badge is pinned bottom-right. Box children paint in
 * order, so the text column and the badge draw over the image.
 */
@Composable
private fun PromoBannerCard(
    banner: PromoBanner,
    onClick: () -> Unit
) {
    // clip comes before background and clickable, so both the fill and the press ripple follow the
    // 16.sdp rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(110.sdp)
            .clip(RoundedCornerShape(16.sdp))
            .background(banner.backgroundColor)
            .clickable(onClick = onClick)
    ) {
        // fillMaxSize with CenterEnd alignment anchors the picture to the right edge. Scaling is
        // left to banner.contentScale, which the what-kind banner sets to Crop so its image covers
        // the whole card.
        Image(
            painter = painterResource(banner.imageRes),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .fillMaxSize(),
            alignment = Alignment.CenterEnd,
            contentScale = banner.contentScale
        )

        // The 80.sdp end padding keeps non-centred text clear of the artwork on the right, while
        // centred banners use a symmetric 12.sdp. SpaceBetween pushes the icons strip to the
        // bottom while the title block stays at the top.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = 12.sdp,
                    top = 10.sdp,
                    end = if (banner.centerTitle) 12.sdp else 80.sdp,
                    bottom = 10.sdp
                ),
            verticalArrangement = if (banner.centerTitle) Arrangement.Center else Arrangement.SpaceBetween,
            horizontalAlignment = if (banner.centerTitle) Alignment.CenterHorizontally else Alignment.Start
        ) {
            // Groups the title and subtitle so they stay together under SpaceBetween. Their lines
            // stay left-aligned even when the outer column centres the whole block.
            Column(horizontalAlignment = Alignment.Start) {
                Text(
                    text = stringResource(banner.titleRes),
                    color = banner.textColor,
                    fontSize = 20.ssp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily(R.font.red_hat_display_bold),
                    lineHeight = 22.ssp
                )
                // A zero id means the banner has no subtitle, so neither the spacer nor the text
                // is added.
                if (banner.subtitleRes != 0) {
                    Spacer(Modifier.height(2.sdp))
                    Text(
                        text = stringResource(banner.subtitleRes),
                        color = banner.textColor,
                        fontSize = 12.ssp,
                        fontFamily = fontFamily(R.font.red_hat_display_bold),
                        letterSpacing = (-0.23).sp,
                        lineHeight = 12.ssp
                    )
                }
            }


            // Same zero-means-absent rule for the icon strip; in promoBanners only the know-better
            // entry sets iconsRes.
            if (banner.iconsRes != 0) {
                Spacer(Modifier.height(2.sdp))
                Image(
                    painter = painterResource(banner.iconsRes),
                    contentDescription = null,
                    modifier = Modifier.height(26.sdp)
                )
            }

        }

        // Modifier order matters here. The first padding offsets the badge from the card corner,
        // the background paints the gradient pill, and the second padding insets the coin icon and
        // number inside it.
        Row(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 10.sdp, bottom = 10.sdp)
                .background(
                    brush = Brush.verticalGradient(
                        listOf(Color(0xFF4B75DD), Color(0xFF1947B6))
                    ),
                    shape = RoundedCornerShape(12.sdp)
                )
                .padding(horizontal = 6.sdp, vertical = 3.sdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.img_coins),
                contentDescription = null,
                modifier = Modifier.size(16.sdp)
            )
            Spacer(Modifier.width(2.sdp))
            // The badge has no condition, so every card shows its banner.coins value as text.
            Text(
                text = banner.coins.toString(),
                color = Color.White,
                fontSize = 14.ssp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily(R.font.red_hat_display_bold),
                lineHeight = 16.ssp
            )
        }
    }
}

/**
 * Modal notice opened from BannerCarousel when a tap passes the coin check. The system dismiss
 * request (back press or a tap outside) and the OK text both call onDismiss, which clears the
 * caller's flag.
 */
@Composable
private fun FeatureInDevelopmentDialog(onDismiss: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(13.sdp))
                .background(Color(0xFF362F4F))
                .padding(top = 16.sdp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.feature_in_development),
                modifier = Modifier.padding(horizontal = 16.sdp),
                color = Color.White,
                fontSize = 13.ssp,
                fontFamily = fontFamily(R.font.red_hat_display_medium),
                letterSpacing = (-0.41).sp,
                textAlign = TextAlign.Center,
                lineHeight = 18.ssp
            )

            Spacer(Modifier.height(16.sdp))

            // clickable is placed before the vertical padding, so the touch target spans the whole
            // padded full-width row rather than just the text.
            Text(
                text = "OK",
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onDismiss)
                    .padding(vertical = 13.sdp),
                color = Color(0xFF0A84FF),
                fontSize = 14.ssp,
                fontFamily = fontFamily(R.font.red_hat_display_bold),
                textAlign = TextAlign.Center
            )
        }
    }
}
