/*
 * Compose screens for the second cat-profile survey: a start screen, a frame, and the name, gender
 * and age, describe, photo and result pages. Survey2PagesScreen draws the back button, step
 * counter, progress bar and continue button around whatever page content the caller passes. The
 * pages hold no survey answers themselves; values and callbacks come in as parameters, so the
 * caller owns the page index and the answers. Each page lays out through SurveyColumn, a padded,
 * centred column that fills the screen. The photo page copies a picked image into app storage
 * before reporting it.
 */
package com.zalmelio.cat.translator.ui2.survey

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.saveFileToPrivateDirectory
import com.zalmelio.cat.translator.ui.ButtonGradient
import com.zalmelio.cat.translator.ui.CustomIconButton
import com.zalmelio.cat.translator.ui.CustomTextField
import com.zalmelio.cat.translator.ui.SelectAge
import com.zalmelio.cat.translator.ui.SelectGender
import com.zalmelio.cat.translator.ui.Title
import com.zalmelio.cat.translator.ui.Title2
import com.zalmelio.cat.translator.ui2.theme.Translator2Colors
import ir.kaaveh.sdpcompose.sdp

@Composable
fun BeginScreen(onStart: () -> Unit) {
    SurveyColumn {
        // The 0.4 and 0.6 weights split the free height so the content sits above centre; 100 px
        // free gives 40 above and 60 below.
        Spacer(Modifier.weight(0.4f))
        Image(painterResource(R.drawable.ic_cat_14), null, Modifier.size(150.sdp))
        Spacer(Modifier.height(19.sdp))
        Title(textRes = R.string.fill_profile)
        Spacer(Modifier.height(10.sdp))
        Title2(id = R.string.providing_information)
        Spacer(Modifier.weight(0.6f))
        ButtonGradient(stringRes = R.string.cont, onClick = onStart)
        Spacer(Modifier.height(24.sdp))
    }
}

/**
 * pageIndex is zero-based; pageCount, isLastPage and shouldShowBackButton all come from data,
 * which the caller keeps in step with the content passed in.
 */
@Composable
fun Survey2PagesScreen(
    data: Survey2ScreenData,
    onContinue: () -> Unit,
    onBack: () -> Unit,
    onBackEnd: () -> Unit,
    onMakeCat: () -> Unit,
    content: @Composable () -> Unit,
) {
    Column(Modifier.fillMaxSize().background(Translator2Colors.backgroundPrimary).padding(vertical = 12.sdp)) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 13.sdp), verticalAlignment = Alignment.CenterVertically) {
            if (data.shouldShowBackButton) {
                // On the last page the back arrow calls onBackEnd instead of onBack.
                CustomIconButton(
                    iconId = R.drawable.ic_arrow_left_bold,
                    iconSize = 10.sdp,
                    onClick = if (data.isLastPage) onBackEnd else onBack,
                )
            }
            // The equal weights centre the step text in the space beside the back arrow, or in the
            // whole row when the arrow is hidden.
            Spacer(Modifier.weight(1f))
            // Index 2 of 5 shows step 3 of 5.
            Title2(text = stringResource(R.string.step_count, data.pageIndex + 1, data.pageCount))
            Spacer(Modifier.weight(1f))
        }
        // Progress counts the current page as done: index 2 of 5 gives 3/5 = 0.6.
        LinearProgressIndicator(
            progress = { (data.pageIndex + 1f) / data.pageCount },
            modifier = Modifier.fillMaxWidth().padding(13.sdp),
            color = Translator2Colors.accent600,
            trackColor = Translator2Colors.accent100,
        )
        // Page content takes all the height left over, which keeps the button at the bottom.
        Box(Modifier.weight(1f)) { content() }
        // As in the older survey's frame: off once the survey is finished, so the cat is made once.
        var continueEnabled by rememberSaveable { mutableStateOf(true) }
        // On the last page a tap disables the button before calling onMakeCat, so later taps are
        // ignored; nothing here turns it back on, and rememberSaveable keeps it off across
        // recreation. Other pages call onContinue and never disable the button.
        ButtonGradient(
            modifier = Modifier.padding(horizontal = 24.sdp),
            stringRes = if (data.isLastPage) R.string.start_translating else R.string.cont,
            enabled = continueEnabled,
            onClick = if (data.isLastPage) { { continueEnabled = false; onMakeCat() } } else onContinue,
        )
    }
}

@Composable
fun Survey2NamePage(name: String, onNameChange: (String) -> Unit, onContinuePressed: () -> Unit) {
    SurveyColumn {
        Title(textRes = R.string.fill_profile)
        Spacer(Modifier.height(10.sdp))
        Title2(id = R.string.providing_information)
        Spacer(Modifier.height(30.sdp))
        Image(painterResource(R.drawable.ic_cat_14), null, Modifier.size(128.sdp))
        Spacer(Modifier.height(19.sdp))
        Title(textRes = R.string.name)
        Spacer(Modifier.height(8.sdp))
        // The keyboard done action advances the survey the same way as the continue button.
        CustomTextField(text = name, onValueChange = onNameChange, onDone = onContinuePressed)
        Spacer(Modifier.height(18.sdp))
        Title2(id = R.string.address_by_name)
    }
}

@Composable
fun Survey2GenderPage(
    name: String,
    isMale: Boolean,
    year: Int,
    month: Int,
    onYearClick: () -> Unit,
    onMonthClick: () -> Unit,
    onGenderChanged: (Boolean) -> Unit,
) {
    SurveyColumn {
        Title(text = name)
        Spacer(Modifier.height(19.sdp))
        Image(painterResource(R.drawable.ic_cat_6), null, Modifier.size(150.sdp))
        Spacer(Modifier.height(19.sdp))
        Title(textRes = R.string.gender)
        Spacer(Modifier.height(8.sdp))
        // The callback receives true for male and false for female.
        SelectGender(isMale = isMale, onClickMale = { onGenderChanged(true) }, onClickFemale = { onGenderChanged(false) })
        Spacer(Modifier.height(13.sdp))
        Title(textRes = R.string.age)
        Spacer(Modifier.height(8.sdp))
        // The year and month clicks are only reported to the caller; the picking happens
        // elsewhere.
        SelectAge(year = year, month = month, onYearClick = onYearClick, onMonthClick = onMonthClick)
        Spacer(Modifier.height(6.sdp))
        Title2(id = R.string.specify_age)
    }
}

/**
 * Each of the four groups gets its own answer list and callback, which receives the tapped
 * answer's string resource id.
 */
@Composable
fun Survey2DescribePage(
    name: String,
    eatsAnswers: List<AnswerState2>,
    playAnswers: List<AnswerState2>,
    characterAnswers: List<AnswerState2>,
    sleepAnswers: List<AnswerState2>,
    onEatAnswered: (Int) -> Unit,
    onPlayAnswered: (Int) -> Unit,
    onCharacterAnswered: (Int) -> Unit,
    onSleepAnswered: (Int) -> Unit,
) {
    SurveyColumn {
        Title(text = name)
        Spacer(Modifier.height(8.sdp))
        Title2(id = R.string.describe)
        AnswerGroup(R.string.eats, eatsAnswers, onEatAnswered)
        AnswerGroup(R.string.play, playAnswers, onPlayAnswered)
        AnswerGroup(R.string.character, characterAnswers, onCharacterAnswered)
        AnswerGroup(R.string.sleep, sleepAnswers, onSleepAnswered)
    }
}

/**
 * Called inside the caller's column, so its spacer, title and row stack into that column.
 */
@Composable
private fun AnswerGroup(title: Int, answers: List<AnswerState2>, onAnswered: (Int) -> Unit) {
    Spacer(Modifier.height(16.sdp))
    Title(textRes = title, fontSize = 15)
    // All chips share one unwrapped row, in list order.
    Row(horizontalArrangement = Arrangement.spacedBy(6.sdp)) {
        answers.forEach { answer ->
            FilterChip(
                selected = answer.isSelected.value,
                onClick = { onAnswered(answer.answer) },
                label = { Text(stringResource(answer.answer)) },
            )
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun Survey2PhotoPage(uri: Uri?, onPhotoSelected: (Uri?) -> Unit) {
    val context = LocalContext.current
    // A cancelled pick returns null and is ignored; a picked image is first copied through
    // saveFileToPrivateDirectory, and that function's result is what gets reported.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { picked ->
        if (picked != null) onPhotoSelected(picked.saveFileToPrivateDirectory(context))
    }
    SurveyColumn {
        Title(textRes = R.string.photo)
        Spacer(Modifier.height(8.sdp))
        Title2(id = R.string.add_photo)
        Spacer(Modifier.height(30.sdp))
        Box(
            Modifier.size(180.sdp).clip(CircleShape).background(Translator2Colors.accent100)
                .clickable { picker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) },
            contentAlignment = Alignment.Center,
        ) {
            // A placeholder drawable shows until a photo exists; after that the photo is cropped
            // to fill the circle.
            if (uri == null) {
                Image(painterResource(R.drawable.ic_cat_1), "Your cat photo", Modifier.size(90.sdp))
            } else {
                GlideImage(model = uri, contentDescription = "Your cat photo", modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            }
        }
        Spacer(Modifier.height(18.sdp))
        Title2(id = R.string.choose_photo)
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun Survey2ResultPage(name: String, photoUri: Uri?, character: String, play: String, sleep: String) {
    // visible starts false and becomes true after the first composition, so the fade-in plays on
    // entry; plain remember makes it play again after recreation.
    val visible = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { visible.value = true }
    Box(Modifier.fillMaxSize()) {
        // Declared first in the Box, so it is drawn beneath the column.
        AnimatedVisibility(
            visible = visible.value,
            enter = fadeIn(),
            content = ComposableSingletonsSurvey2ScreenKt.resultSaluteImage,
        )
        SurveyColumn {
            GlideImage(
                model = photoUri ?: R.drawable.ic_cat_1,
                contentDescription = null,
                modifier = Modifier.size(120.sdp).clip(CircleShape),
                contentScale = ContentScale.Crop,
            )
            Spacer(Modifier.height(12.sdp))
            Title(text = name, fontSize = 22)
            Column(
                Modifier.padding(top = 16.sdp).background(Translator2Colors.white100, RoundedCornerShape(16.sdp)).padding(16.sdp),
                verticalArrangement = Arrangement.spacedBy(6.sdp),
            ) {
                // Each line reads as the localized label, a colon, then the value, left-aligned.
                Title2(text = "${stringResource(R.string.character)}: $character", textAlign = androidx.compose.ui.text.style.TextAlign.Start)
                Title2(text = "${stringResource(R.string.play)}: $play", textAlign = androidx.compose.ui.text.style.TextAlign.Start)
                Title2(text = "${stringResource(R.string.sleep)}: $sleep", textAlign = androidx.compose.ui.text.style.TextAlign.Start)
            }
        }
    }
}

/**
 * The ColumnScope receiver lets pages use weight on their children.
 */
@Composable
private fun SurveyColumn(content: @Composable ColumnScope.() -> Unit) = Column(
    modifier = Modifier.fillMaxSize().padding(horizontal = 24.sdp, vertical = 19.sdp),
    horizontalAlignment = Alignment.CenterHorizontally,
    content = content,
)
