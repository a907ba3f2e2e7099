/*
 * Renders the sound library screen: a top nav bar, a promo banner for non-subscribers, a
 * two-button toggle between a human list and a cat list, an animated scrollable list area, and a
 * bottom tab bar. All screen data comes in as parameters and every tap goes back out through
 * callbacks. Only animation and scroll positions are remembered locally. Data flows from
 * SoundsScreen into HumanSoundsContent or CatSoundsContent, then into one SoundSection per group
 * and one SoundItemRow per sound. SoundSection decides each row's locked and selected state from
 * isSubscribed and selectedSound, and sends taps either to onSubscribe or to onSoundSelected.
 */
package com.zalmelio.cat.translator.ui2.sounds

import androidx.compose.animation.AnimatedContent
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.ui.banner.BannerGetForFree
import com.zalmelio.cat.translator.ui.banner.BannerLimitedOffer
import com.zalmelio.cat.translator.ui2.components.TranslatorNavBar
import com.zalmelio.cat.translator.ui2.components.TranslatorTabBar
import com.zalmelio.cat.translator.ui2.theme.Translator2Colors
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import java.util.Locale

// ──────────────────────────────────────────────────────────────────────
//  SoundsScreen
// ──────────────────────────────────────────────────────────────────────

@Composable
fun SoundsScreen(
    coins: Int = 0,
    isSubscribed: Boolean = false,
    isHumanTab: Boolean = true,
    selectedSound: Int? = null,
    playProgress: Float = 0f,
    onSettingsClick: () -> Unit = {},
    onCoinsClick: () -> Unit = {},
    onMainPaywallClick: () -> Unit = {},
    onLanguageClick: () -> Unit = {},
    limitedOfferLeft: Int = 0,
    onBannerLimitedOffer: () -> Unit = {},
    onBannerGetForFree: () -> Unit = {},
    onHumanTab: () -> Unit = {},
    onCatTab: () -> Unit = {},
    onSoundSelected: (Int) -> Unit = {},
    onSubscribe: () -> Unit = {},
    onTabSelected: (String) -> Unit = {},
) {
    // The outer Box paints the background over the whole screen, including the status bar area,
    // because the inset padding is applied only to the inner Column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Translator2Colors.backgroundPrimary),
    ) {
        // statusBarsPadding here pushes the nav bar below the status bar while the background
        // above still shows through under it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding(),
        ) {
            // The language tag is read from Locale.getDefault() on each composition, so the nav
            // bar shows whatever the default locale is at that moment (for example "en-US").
            TranslatorNavBar(
                coins = coins,
                language = Locale.getDefault().toLanguageTag(),
                settingsClick = onSettingsClick,
                coinClick = onCoinsClick,
                extraClick = onMainPaywallClick,
                languageClick = onLanguageClick,
            )

            // Banner, shown only to non-subscribers
            if (!isSubscribed) {
                // This uses the same 13.sdp horizontal padding as the tab selector and the lists,
                // so the banner lines up with them.
                Box(modifier = Modifier.padding(horizontal = 13.sdp, vertical = 3.sdp)) {
                    // Any positive limitedOfferLeft shows the limited-offer banner. Zero or a
                    // negative count falls back to the get-for-free banner. For example, 3 shows
                    // the limited offer and 0 shows get-for-free.
                    if (limitedOfferLeft > 0) {
                        BannerLimitedOffer { onBannerLimitedOffer() }
                    } else {
                        BannerGetForFree { onBannerGetForFree() }
                    }
                }
            }

            // Tab selector
            SoundsTabSelector(
                isHumanSelected = isHumanTab,
                onHumanClick = onHumanTab,
                onCatClick = onCatTab,
            )

            // Content (scrollable)
            AnimatedContent(
                targetState = isHumanTab,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                label = "soundsContent",
            ) { human ->
                if (human) {
                    // Both branches get the same selectedSound. Selection is matched by raw
                    // resource id, and the human and cat lists use different raw resources, so a
                    // playing human sound shows no selected row on the cat tab.
                    HumanSoundsContent(
                        isSubscribed = isSubscribed,
                        selectedSound = selectedSound,
                        playProgress = playProgress,
                        onSoundSelected = onSoundSelected,
                        onSubscribe = onSubscribe,
                    )
                } else {
                    // Cat branch, wired exactly like the human one; only the list of sounds
                    // differs.
                    CatSoundsContent(
                        isSubscribed = isSubscribed,
                        selectedSound = selectedSound,
                        playProgress = playProgress,
                        onSoundSelected = onSoundSelected,
                        onSubscribe = onSubscribe,
                    )
                }
            }

            // selectedIndex is fixed at 0, so this screen always highlights index 0 of the tab
            // bar. Tab changes are passed to the caller as the String the tab bar reports.
            TranslatorTabBar(
                modifier = Modifier.navigationBarsPadding(),
                selectedIndex = 0,
                onTabSelected = onTabSelected,
            )
        }
    }
}

// ─── Tab selector ────────────────────────────────────────────────────
@Composable
private fun SoundsTabSelector(
    isHumanSelected: Boolean,
    onHumanClick: () -> Unit,
    onCatClick: () -> Unit,
) {
    // RoundedCornerShape(50) is a percentage, so the track is pill-shaped at any size. The buttons
    // use a fixed 24.sdp radius instead.
    val cShp = RoundedCornerShape(50)    // fully rounded container
    val btnShp = RoundedCornerShape(24.sdp)

    // Modifier order matters here. The outer padding sets the margin, then the lavender track is
    // drawn, and the inner 3.sdp padding leaves a gap between the track edge and the highlighted
    // button.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 13.sdp, vertical = 6.sdp)
            .background(Color(0xFFD6D3F7), cShp)
            .padding(3.sdp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both buttons take weight 1f, so they split the width evenly. Clipping before clickable
        // keeps the ripple inside the rounded button. Only the selected side gets the accent fill.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(38.sdp)
                .background(if (isHumanSelected) Translator2Colors.accent600 else Color.Transparent, btnShp)
                .clip(btnShp)
                .then(Modifier.let { it.clickable(onClick = onHumanClick) }),
            contentAlignment = Alignment.Center,
        ) {
            // Selected state is shown by a white tint on the accent fill. Unselected state uses
            // labelPrimary at 80% alpha on the transparent background.
            Icon(
                painter = painterResource(R.drawable.ic_record_human),
                contentDescription = null,
                modifier = Modifier.size(29.sdp),
                tint = if (isHumanSelected) Color.White else Translator2Colors.labelPrimary.copy(alpha = 0.8f),
            )
        }
        // Mirror of the human button, with the selection test inverted, so exactly one of the two
        // is highlighted at any time.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(38.sdp)
                .background(if (!isHumanSelected) Translator2Colors.accent600 else Color.Transparent, btnShp)
                .clip(btnShp)
                .then(Modifier.let { it.clickable(onClick = onCatClick) }),
            contentAlignment = Alignment.Center,
        ) {
            // The cat graphic is drawn as an Image with ColorFilter.tint and uses the same two
            // colors as the human Icon's tint.
            Image(
                painter = painterResource(R.drawable.ic_record_cat),
                contentDescription = null,
                modifier = Modifier.size(29.sdp),
                colorFilter = ColorFilter.tint(if (!isHumanSelected) Color.White else Translator2Colors.labelPrimary.copy(alpha = 0.8f)),
            )
        }
    }
}

// ─── Sound item ───────────────────────────────────────────────────────
@Composable
private fun SoundItemRow(
    imageRes: Int,
    titleRes: Int,
    isSelected: Boolean,
    progress: Float,
    isLocked: Boolean,
    onClick: () -> Unit,
) {
    // The thumbnail uses a radius 1.sdp smaller than the card, and the row adds 2.sdp of padding,
    // so the thumbnail corners sit inside the card corners.
    val itemShape = RoundedCornerShape(22.sdp)
    val innerShape = RoundedCornerShape(21.sdp)
    // The fill animates over an 80 ms tween. The target is forced to 0 when the row is not
    // selected, so a row that loses selection animates its fill back to empty instead of keeping
    // the old value.
    val progressAnim by animateFloatAsState(
        targetValue = if (isSelected) progress else 0f,
        animationSpec = tween(80),
        label = "progressAnim",
    )

    // Clip comes before background and clickable, so the white card, the ripple and the progress
    // fill all stay inside the rounded shape. The whole card is the tap target.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(itemShape)
            .background(Color.White, itemShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart,
    ) {
        // Playback progress fill behind the row content
        if (progressAnim > 0f) {
            // The width is the animated fraction of the card width; for example, 0.25 fills the
            // left quarter. This Box is drawn first, so it sits behind the Row. The check above
            // skips it entirely at 0.
            Box(
                modifier = Modifier
                    .fillMaxWidth(progressAnim)
                    .height(67.sdp)
                    .background(Color(0xFFB6B1F1).copy(alpha = 0.4f)),
            )
        }

        // The 2.sdp padding insets the thumbnail and button from the card edge, so the progress
        // fill shows around them.
        Row(
            modifier = Modifier.padding(2.sdp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Crop scales the artwork to cover the whole 64.sdp square, trimming whatever
            // overflows, before the rounded clip is applied.
            Image(
                painter = painterResource(imageRes),
                contentDescription = null,
                modifier = Modifier
                    .size(64.sdp)
                    .clip(innerShape),
                contentScale = ContentScale.Crop,
            )
            // weight(1f) gives the title the width left between the thumbnail and the button. Long
            // titles wrap to two lines and are then cut with an ellipsis.
            Text(
                text = stringResource(titleRes),
                fontFamily = FontFamily(Font(R.font.red_hat_display_medium)),
                fontSize = 14.ssp,
                color = Translator2Colors.labelPrimary,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 10.sdp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // Play / stop / lock button
            Box(
                modifier = Modifier.size(51.sdp),
                contentAlignment = Alignment.Center,
            ) {
                // The button colors swap with selection: accent background with a white icon when
                // selected, and a light lavender background with an accent icon otherwise.
                val btnBg = if (isSelected) Translator2Colors.accent600 else Color(0xFFE3E2FB)
                val iconColor = if (isSelected) Color.White else Translator2Colors.accent600
                Box(
                    modifier = Modifier
                        .size(43.sdp)
                        .background(btnBg, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    // The lock is checked first, so a locked row always shows the lock icon and
                    // never play or stop, even if its sound is the selected one.
                    if (isLocked) {
                        Icon(painterResource(R.drawable.ic_lock), null, modifier = Modifier.size(22.sdp), tint = iconColor)
                    } else {
                        // An unlocked row shows stop while it is the selected sound and play
                        // otherwise. The icon changes only through the isSelected parameter.
                        Icon(
                            painterResource(if (isSelected) R.drawable.ic_stop else R.drawable.ic_play),
                            null, modifier = Modifier.size(22.sdp), tint = iconColor,
                        )
                    }
                }
            }
        }
    }
}

// ─── Human sounds ─────────────────────────────────────────────────────
@Composable
private fun HumanSoundsContent(
    isSubscribed: Boolean,
    selectedSound: Int?,
    playProgress: Float,
    onSoundSelected: (Int) -> Unit,
    onSubscribe: () -> Unit,
) {
    // The scroll state is remembered inside this branch, separately from the cat list's. The
    // horizontal padding is applied after verticalScroll, so it belongs to the scrolled content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 13.sdp),
    ) {
        // This is a muted subtitle at 60% alpha, styled exactly like the cat tab's subtitle.
        Text(
            text = stringResource(R.string.library_of_sounds),
            fontFamily = FontFamily(Font(R.font.red_hat_display)),
            fontSize = 14.ssp,
            lineHeight = 17.ssp,
            letterSpacing = (-0.38).sp,
            color = Translator2Colors.labelPrimary.copy(alpha = 0.6f),
            modifier = Modifier.padding(vertical = 6.sdp),
        )

        // The invite pair passes false as the last SoundItem argument. Every other human entry
        // passes true.
        SoundSection(
            titleRes = R.string.human_sounds_invite,
            sounds = listOf(
                SoundItem(R.drawable.img_human_invite_play, R.string.human_sound_invite_play, R.raw.human_invite_1, false),
                SoundItem(R.drawable.img_human_invite_hunt, R.string.human_sound_invite_hunt, R.raw.human_invite_2, false),
            ),
            isSubscribed = isSubscribed,
            selectedSound = selectedSound,
            playProgress = playProgress,
            onSoundSelected = onSoundSelected,
            onSubscribe = onSubscribe,
        )

        // Three calming entries. Each section gets the same selection, progress and callbacks, so
        // only the item list and title change between sections.
        SoundSection(
            titleRes = R.string.human_sounds_calm,
            sounds = listOf(
                SoundItem(R.drawable.img_human_calm_im_here, R.string.human_sound_calm_im_here, R.raw.human_calm_1, true),
                SoundItem(R.drawable.img_human_calm_easy_now, R.string.human_sound_calm_easy_now, R.raw.human_calm_2, true),
                SoundItem(R.drawable.img_human_calm_alright, R.string.human_sound_calm_alright, R.raw.human_calm_3, true),
            ),
            isSubscribed = isSubscribed,
            selectedSound = selectedSound,
            playProgress = playProgress,
            onSoundSelected = onSoundSelected,
            onSubscribe = onSubscribe,
        )

        SoundSection(
            titleRes = R.string.human_sounds_call,
            sounds = listOf(
                SoundItem(R.drawable.img_human_call_time_to_eat, R.string.human_sound_call_time_to_eat, R.raw.human_call_1, true),
                SoundItem(R.drawable.img_human_call_food_ready, R.string.human_sound_call_food_ready, R.raw.human_call_2, true),
            ),
            isSubscribed = isSubscribed,
            selectedSound = selectedSound,
            playProgress = playProgress,
            onSoundSelected = onSoundSelected,
            onSubscribe = onSubscribe,
        )

        SoundSection(
            titleRes = R.string.human_sounds_stop,
            sounds = listOf(
                SoundItem(R.drawable.img_human_stop_dont_do, R.string.human_sound_stop_dont_do, R.raw.human_stop_1, true),
                SoundItem(R.drawable.img_human_stop_calm_down, R.string.human_sound_stop_calm_down, R.raw.human_stop_2, true),
            ),
            isSubscribed = isSubscribed,
            selectedSound = selectedSound,
            playProgress = playProgress,
            onSoundSelected = onSoundSelected,
            onSubscribe = onSubscribe,
        )

        SoundSection(
            titleRes = R.string.human_sounds_love,
            sounds = listOf(
                SoundItem(R.drawable.img_human_love_sweet_one, R.string.human_sound_love_sweet_one, R.raw.human_love_1, true),
                SoundItem(R.drawable.img_human_love_little_one, R.string.human_sound_love_little_one, R.raw.human_love_2, true),
            ),
            isSubscribed = isSubscribed,
            selectedSound = selectedSound,
            playProgress = playProgress,
            onSoundSelected = onSoundSelected,
            onSubscribe = onSubscribe,
        )

        // The trailing spacer keeps the last row from sitting flush against the tab bar when
        // scrolled to the end.
        Spacer(modifier = Modifier.height(10.sdp))
    }
}

// ─── Cat sounds ───────────────────────────────────────────────────────
@Composable
private fun CatSoundsContent(
    isSubscribed: Boolean,
    selectedSound: Int?,
    playProgress: Float,
    onSoundSelected: (Int) -> Unit,
    onSubscribe: () -> Unit,
) {
    // Same scrolling column setup as the human list, with its own remembered scroll position.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 13.sdp),
    ) {
        // This subtitle uses the same style as the human tab's, with a different string.
        Text(
            text = stringResource(R.string.tap_to_hear_cat_emotions),
            fontFamily = FontFamily(Font(R.font.red_hat_display)),
            fontSize = 14.ssp,
            lineHeight = 17.ssp,
            letterSpacing = (-0.38).sp,
            color = Translator2Colors.labelPrimary.copy(alpha = 0.6f),
            modifier = Modifier.padding(vertical = 6.sdp),
        )

        // There is a single section of fifteen cat entries. The first two pass false as the last
        // argument and the remaining thirteen pass true.
        SoundSection(
            titleRes = R.string.cat_sounds,
            sounds = listOf(
                SoundItem(R.drawable.img_cat_wow_shock, R.string.cat_emotion_1, R.raw.cat_emotion_1, false),
                SoundItem(R.drawable.img_cat_pick_me_up, R.string.cat_emotion_2, R.raw.cat_emotion_2, false),
                SoundItem(R.drawable.img_cat_dont_scold_me, R.string.cat_emotion_3, R.raw.cat_emotion_3, true),
                SoundItem(R.drawable.img_cat_play_with_me, R.string.cat_emotion_4, R.raw.cat_emotion_4, true),
                SoundItem(R.drawable.img_cat_purring_in_bliss, R.string.cat_emotion_5, R.raw.cat_emotion_5, true),
                SoundItem(R.drawable.img_cat_where_the_litter_box, R.string.cat_emotion_6, R.raw.cat_emotion_6, true),
                SoundItem(R.drawable.img_cat_entertain_me, R.string.cat_emotion_7, R.raw.cat_emotion_7, true),
                SoundItem(R.drawable.img_cat_scratch_my_belly, R.string.cat_emotion_8, R.raw.cat_emotion_8, true),
                SoundItem(R.drawable.img_cat_dont_touch_me, R.string.cat_emotion_9, R.raw.cat_emotion_9, true),
                SoundItem(R.drawable.img_cat_give_me_food, R.string.cat_emotion_10, R.raw.cat_emotion_10, true),
                SoundItem(R.drawable.img_cat_my_territory, R.string.cat_emotion_11, R.raw.cat_emotion_11, true),
                SoundItem(R.drawable.img_cat_sleeping_sweetly, R.string.cat_emotion_12, R.raw.cat_emotion_12, true),
                SoundItem(R.drawable.img_cat_have_mercy_on_me, R.string.cat_emotion_13, R.raw.cat_emotion_13, true),
                SoundItem(R.drawable.img_cat_claws_ready, R.string.cat_emotion_14, R.raw.cat_emotion_14, true),
                SoundItem(R.drawable.img_cat_i_want_a_treat, R.string.cat_emotion_15, R.raw.cat_emotion_15, true),
            ),
            isSubscribed = isSubscribed,
            selectedSound = selectedSound,
            playProgress = playProgress,
            onSoundSelected = onSoundSelected,
            onSubscribe = onSubscribe,
        )

        // Bottom breathing room after the last cat row, as in the human list.
        Spacer(modifier = Modifier.height(10.sdp))
    }
}

// ─── Sound section ────────────────────────────────────────────────────
@Composable
private fun SoundSection(
    titleRes: Int,
    sounds: List<SoundItem>,
    isSubscribed: Boolean,
    selectedSound: Int?,
    playProgress: Float,
    onSoundSelected: (Int) -> Unit,
    onSubscribe: () -> Unit,
) {
    // The title and the Column below are emitted with no wrapper, so they become separate children
    // of the caller's Column and use its vertical layout.
    Text(
        text = stringResource(titleRes),
        fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
        fontWeight = FontWeight.Bold,
        fontSize = 16.ssp,
        lineHeight = 19.ssp,
        letterSpacing = (-0.16).sp,
        color = Translator2Colors.labelPrimary,
        modifier = Modifier.padding(vertical = 6.sdp),
    )
    // Rows are spaced 5.sdp apart. Items are emitted with forEach and no keys, so rows are matched
    // by position on recomposition.
    Column(verticalArrangement = Arrangement.spacedBy(5.sdp)) {
        sounds.forEach { sound ->
            val isLocked = sound.requiresSubscription && !isSubscribed
            // A row is selected when its raw resource id equals selectedSound. For example, if
            // selectedSound is R.raw.cat_emotion_4, only that row is selected, and a null
            // selectedSound selects none.
            val isSelected = selectedSound == sound.soundRes
            // Unselected rows receive 0 progress here, and SoundItemRow zeroes it again, so only
            // the selected row can show a fill.
            SoundItemRow(
                imageRes = sound.imageRes,
                titleRes = sound.titleRes,
                isSelected = isSelected,
                progress = if (isSelected) playProgress else 0f,
                isLocked = isLocked,
                onClick = {
                    // Locked sounds lead to the subscription flow instead of playback
                    if (isLocked) onSubscribe() else onSoundSelected(sound.soundRes)
                },
            )
        }
    }
}

/**
 * Preview entry point only. It shows the default, non-interactive state of the screen.
 */
@Preview
@Composable
private fun SoundsScreenPreview() {
    // With limitedOfferLeft left at 0 and isSubscribed false, the preview shows the get-for-free
    // banner and lock icons on every human row except the two invite sounds.
    SoundsScreen(coins = 2, isSubscribed = false, isHumanTab = true)
}
