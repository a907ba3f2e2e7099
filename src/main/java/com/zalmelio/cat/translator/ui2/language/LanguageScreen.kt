/*
 * Draws a full-screen language picker in Compose: a header with a back button and title, a
 * scrollable list of language rows, and a save button that slides in over the bottom of the list.
 * LanguageScreen keeps no state of its own. The caller supplies the list, the current choice and
 * the callbacks. A row tap only reports its LanguageItem through onSelectLanguage, so the marked
 * row changes only when the caller passes a different item back in. Rows are matched to the choice
 * by code, and each flag comes from getFlagResId, which finds drawables by name at runtime and
 * falls back to a base code, then to English.
 */
package com.zalmelio.cat.translator.ui2.language

import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.ui2.theme.Translator2Colors
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

// ============================================
// Language Screen
// ============================================

@Composable
fun LanguageScreen(
    languages: List<LanguageItem>,
    item: LanguageItem?,
    onSelectLanguage: (LanguageItem) -> Unit,
    onSave: () -> Unit,
    onBack: () -> Unit
) {
    // The outer Box lets the save button overlay the bottom of the list instead of taking its own
    // space in the column. statusBarsPadding keeps the header below the system status bar.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Translator2Colors.backgroundPrimary)
            .statusBarsPadding()
    ) {
        // The column stacks the fixed header above the list. The list's weight(1f) gives it all
        // the height the header leaves.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Top Gradient with Header
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Translator2Colors.backgroundPrimary,
                                Translator2Colors.backgroundPrimary.copy(alpha = 0f)
                            )
                        )
                    )
            ) {
                // The gradient behind this header goes from the opaque background colour to fully
                // transparent.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Navigation Bar (Back button)
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(45.sdp)
                            .padding(horizontal = 13.sdp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The back arrow only calls onBack; it does not leave the screen by
                        // itself.
                        NavBackButton(onClick = onBack)
                    }

                    // Title
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(51.sdp)
                            .padding(horizontal = 13.sdp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // The title is a string resource, so it follows the app locale rather than
                        // the language picked in the list.
                        Text(
                            text = stringResource(R.string.language),
                            color = Translator2Colors.labelPrimary,
                            fontSize = 22.ssp,
                            fontWeight = FontWeight.ExtraBold,
                            fontFamily = FontFamily(Font(R.font.red_hat_display_bold)),
                            letterSpacing = (-0.38).sp
                        )
                    }
                }
            }

            // Languages List
            LazyColumn(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(
                    start = 13.sdp,
                    end = 13.sdp,
                    bottom = 80.sdp
                ),
                verticalArrangement = Arrangement.spacedBy(3.sdp)
            ) {
                // With a null item, no row is marked selected. If two items share a code, both are
                // marked.
                items(languages) { lang ->
                    LanguageRow(
                        item = lang,
                        selected = (item?.code == lang.code),
                        onClick = { onSelectLanguage(lang) }
                    )
                }
            }
        }

        // Bottom Save Button with Gradient
        androidx.compose.animation.AnimatedVisibility(
            visible = item != null,
            enter = androidx.compose.animation.fadeIn() + androidx.compose.animation.slideInVertically { it },
            exit = androidx.compose.animation.fadeOut() + androidx.compose.animation.slideOutVertically { it },
            modifier = Modifier
                .align(Alignment.BottomCenter)
        ) {
            // The gradient runs from transparent at the top to the opaque background at the
            // bottom, so list rows fade out behind the button. navigationBarsPadding keeps the
            // button above the system navigation bar.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Translator2Colors.backgroundPrimary.copy(alpha = 0f),
                                Translator2Colors.backgroundPrimary
                            )
                        )
                    )
                    .navigationBarsPadding()
                    .padding(horizontal = 13.sdp, vertical = 6.sdp),
                contentAlignment = Alignment.TopStart
            ) {
                // The rounded shape is clipped before clickable, so the touch ripple stays inside
                // the pill.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(51.sdp)
                        .clip(RoundedCornerShape(24.sdp))
                        .background(Translator2Colors.accent600)
                        .clickable(onClick = onSave),
                    contentAlignment = Alignment.Center
                ) {
                    // This sits inside the AnimatedVisibility above, which shows it only while
                    // item is non-null. The slide offset of it equals the button's full height, so
                    // it enters from just below the screen edge.
                    Text(
                        text = stringResource(R.string.save),
                        color = Color.White,
                        fontSize = 16.ssp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.red_hat_display_bold))
                    )
                }
            }
        }
    }
}

// ============================================
// Nav Back Button
// ============================================

@Composable
private fun NavBackButton(onClick: () -> Unit) {
    // One shape object is shared by the shadow, background and clip, so all three follow the same
    // corners.
    val shape = RoundedCornerShape(16.sdp)
    // The shadow is applied before the background, so it is drawn behind the white fill. The clip
    // comes before clickable, so the ripple stays inside the rounded square.
    Box(
        modifier = Modifier
            .size(38.sdp)
            .shadow(
                elevation = 2.sdp,
                shape = shape,
                ambientColor = Color(0x14161150)
            )
            .background(Color.White, shape)
            .clip(shape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // contentDescription is null, so accessibility services get no label for this button from
        // the image.
        Image(
            painter = painterResource(R.drawable.ic_arrow_left_bold),
            contentDescription = null,
            modifier = Modifier.size(10.sdp),
            colorFilter = ColorFilter.tint(Translator2Colors.labelPrimary)
        )
    }
}

// ============================================
// Language Row
// ============================================

@Composable
internal fun LanguageRow(
    item: LanguageItem,
    selected: Boolean,
    onClick: () -> Unit
) {
    // The modifier order matters here. The background and clip come before clickable, so the
    // ripple follows the rounded corners. The padding comes after clickable, so taps on the padded
    // area also select the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(16.sdp))
            .clip(RoundedCornerShape(16.sdp))
            .clickable(onClick = onClick)
            .padding(horizontal = 13.sdp, vertical = 10.sdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Flag
        Image(
            painter = painterResource(getFlagResId(item.code)),
            contentDescription = null,
            modifier = Modifier
                .size(29.sdp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )

        // The name Text takes weight(1f), so it fills the space between the flag and the radio
        // button. This pushes the radio button to the end of every row, whatever the name's
        // length.
        Spacer(Modifier.width(10.sdp))

        // Name
        Text(
            text = item.name,
            modifier = Modifier.weight(1f),
            color = Color.Black,
            fontSize = 16.ssp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily(Font(R.font.red_hat_display_medium))
        )

        // This reflects only the selected flag passed in; tapping the row calls onClick and does
        // not change the flag here.
        LanguageRadioButton(selected)
    }
}

/**
 * Draws a custom radio indicator in a fixed 19 sdp box, so rows keep the same height whether
 * selected or not.
 */
@Composable
private fun LanguageRadioButton(selected: Boolean) {
    // This is the diameter of the filled circle when selected and the size of the outlined circle
    // when not.
    val outerSize = 19.sdp
    // The white dot is centred in the 19 sdp circle, which leaves a coloured ring (19 − 11) / 2 =
    // 4 sdp wide.
    val innerSize = 11.sdp
    Box(
        modifier = Modifier.size(outerSize),
        contentAlignment = Alignment.Center
    ) {
        // Only one branch is drawn at a time. Selected shows a filled circle with a dot;
        // unselected shows an outline.
        if (selected) {
            Box(
                modifier = Modifier
                    .size(outerSize)
                    .background(Translator2Colors.accent600, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .size(innerSize)
                        .background(Color.White, CircleShape)
                )
            }
        } else {
            // The width is kept in sdp and converted to pixels inside onDraw, where density is
            // available.
            val strokeWidth = 2.sdp
            // drawCircle with no radius or centre uses half the canvas's smaller side, centred in
            // the canvas.
            Canvas(
                modifier = Modifier.size(outerSize),
                onDraw = {
                    val strokeWidthPx = strokeWidth.toPx()
                    drawCircle(
                        color = Color(0xFFB6B1F1),
                        style = Stroke(width = strokeWidthPx)
                    )
                }
            )
        }
    }
}

// ============================================
// Helper Functions
// ============================================

@Composable
fun getFlagResId(languageCode: String): Int {
    // Reading LocalContext is why this helper must be @Composable and can only be called during
    // composition.
    val context = LocalContext.current
    // Drawable names cannot contain hyphens, so a code such as "zh-CN" becomes "zh_cn".
    val normalizedCode = languageCode.lowercase().replace("-", "_")

    // Спочатку шукаємо прапор за повним кодом мови
    val resName = "img_flag_$normalizedCode"
    // getIdentifier looks the name up at runtime and returns 0 when no drawable has that name.
    val resId = context.resources.getIdentifier(resName, "drawable", context.packageName)

    // A flag for the full code wins, so "pt_br" uses img_flag_pt_br if that drawable exists.
    if (resId != 0) return resId

    // Інакше беремо частину коду до «_» (наприклад, «zh_cn» стає «zh»).
    val fallbackCode = normalizedCode.substringBefore("_")
    // For a code with no underscore, such as "en", the fallback code is the whole string, so this
    // repeats the first lookup.
    val fallbackResId = context.resources.getIdentifier("img_flag_$fallbackCode", "drawable", context.packageName)

    // When neither lookup finds a drawable, the row shows the English flag, so the function always
    // returns a resource id for painterResource.
    if (fallbackResId != 0) return fallbackResId

    // Якщо навіть базовий не знайдено, повертаємо стандартну англійську
    return R.drawable.img_flag_en
}

// ============================================
// Preview
// ============================================

@Composable
private fun LanguageScreenPreview() {
    // Renders the screen with three sample languages and "uk" as the current item. The "uk" row
    // shows as selected and the save button is visible.
    LanguageScreen(
        languages = listOf(
            LanguageItem("English", "en"),
            LanguageItem("Українська", "uk"),
            LanguageItem("العربية", "ar")
        ),
        item = LanguageItem("Українська", "uk"),
        onSelectLanguage = {},
        onSave = {},
        onBack = {}
    )
}
