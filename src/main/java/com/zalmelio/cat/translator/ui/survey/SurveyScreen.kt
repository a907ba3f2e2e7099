/*
 * Builds the survey UI in Jetpack Compose: a shared frame plus four page bodies for name, gender
 * and age, behaviour answers and a photo. SurveyScreen draws SurveyTopAppBar from
 * SurveyScreenData, puts the caller's page content into a weighted slot, and owns the Continue
 * button, which either advances or completes the survey. The pages keep no survey values of their
 * own. Values come in as parameters and each edit goes back through a callback, so the caller
 * holds all survey state and chooses which page body fills the slot. Preview functions feed fixed
 * sample values for design-time rendering.
 */
package com.zalmelio.cat.translator.ui.survey

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.saveFileToPrivateDirectory
import com.zalmelio.cat.translator.ui.ButtonGradient
import com.zalmelio.cat.translator.ui.CustomTextField
import com.zalmelio.cat.translator.ui.DescribeGroup
import com.zalmelio.cat.translator.ui.ScreenColumn
import com.zalmelio.cat.translator.ui.SelectAge
import com.zalmelio.cat.translator.ui.SelectGender
import com.zalmelio.cat.translator.ui.TextButton
import com.zalmelio.cat.translator.ui.Title
import com.zalmelio.cat.translator.ui.Title2
import com.zalmelio.cat.translator.ui.theme.ButtonBlue
import com.zalmelio.cat.translator.ui.theme.Title_2
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Draws a progress bar above a row holding the Back button, a step counter and the Skip button.
 * The counter is one-based while pageIndex is zero-based.
 */
@Composable
fun SurveyTopAppBar(
    pageIndex: Int,
    pageCount: Int,
    shouldShowBackButton: Boolean,
    onPageBackPressed: () -> Unit,
    onSkipPressed: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // For example, pageIndex 2 with pageCount 4 gives pageNumber 3, a progress target of 0.75,
        // and step text built from 3 and 4. pageCount has to be positive for the fraction to stay
        // within 0..1.
        val pageNumber = pageIndex + 1
        // Анимация прогресс-бара
        val progress by animateFloatAsState(
            targetValue = pageNumber.toFloat() / pageCount.toFloat(),
            animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
        )

        // The lambda form of progress reads the animated value when the bar is drawn, so each
        // animation frame can redraw the bar without recomposing the whole Column.
        LinearProgressIndicator(
            modifier = Modifier
                .padding(horizontal = 16.sdp)
                .fillMaxWidth()
                .height(4.sdp),
            progress = { progress },
            color = ButtonBlue,
            trackColor = Color.White,
            strokeCap = StrokeCap.Round,
        )

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The Back button is always composed. When shouldShowBackButton is false it only fades
            // to transparent and becomes disabled, so the Row keeps the same three children for
            // SpaceBetween to spread.
            ToolbarTextButton(
                R.string.back,
                shouldShowBackButton,
                onPageBackPressed
            )
            Text(
                text = stringResource(R.string.step_count, pageNumber, pageCount),
                color = Title_2,
                fontFamily = FontFamily(Font(R.font.red_hat_display)),
                fontSize = 10.ssp,
            )

            // Skip relies on the default visible = true, so it is shown and enabled on every page.
            ToolbarTextButton(
                R.string.skip,
                onClick = onSkipPressed
            )
        }
    }
}

@Composable
@PreviewLightDark
private fun PreviewSurveyTopAppBar() {
    SurveyTopAppBar(
        pageIndex = 0,
        pageCount = 4,
        shouldShowBackButton = true,
        onPageBackPressed = { },
        onSkipPressed = { },
    )
}

/**
 * A text button whose text is a string resource id. visible drives both enabled and a one-second
 * colour fade between ButtonBlue and transparent. Because enabled switches at once while the
 * colour animates, a hidden button stops accepting clicks as soon as it starts fading out.
 */
@Composable
fun ToolbarTextButton(
    text: Int,
    visible: Boolean = true,
    onClick: () -> Unit,
) {
    val color: Color by animateColorAsState(
        if (visible) ButtonBlue else Color.Transparent,
        animationSpec = tween(1000)
    )
    TextButton(
        height = 23.sdp,
        text = text,
        color = color,
        size = 13,
        fontFamily = FontFamily(Font(R.font.red_hat_display)),
        containerColor = Color.Transparent,
        padding = PaddingValues(horizontal = 16.sdp),
        enabled = visible,
        onClick = onClick
    )
}




/**
 * The name step. The field shows whatever the caller passes as name, and edits go out through
 * onNameChange, so the caller must store the new value for it to appear. onDone is handed to
 * CustomTextField unchanged.
 */
@Composable
fun NamePage(
    name: String,
    onDone: () -> Unit,
    onNameChange: (String) -> Unit
) = Column(
    modifier = Modifier
        .fillMaxSize()
        .padding(horizontal = 24.sdp),
    horizontalAlignment = Alignment.CenterHorizontally,
    verticalArrangement = Arrangement.Top,
) {
    Spacer(
        Modifier.height(19.sdp)
    )
    Title(
        textRes = R.string.fill_profile
    )
    Spacer(
        Modifier.height(10.sdp)
    )
    Title2(
        id = R.string.providing_information
    )
    Spacer(
        Modifier.height(30.sdp)
    )
    Image(painter = painterResource(R.drawable.ic_cat_14),
        contentDescription = "Cute Cat",
        modifier = Modifier
            .width(128.sdp)
            .height(130.sdp))
    Spacer(
        Modifier.height(19.sdp)
    )
    Title(
        textRes = R.string.name
    )
    Spacer(
        Modifier.height(8.sdp)
    )
    CustomTextField(
        text = name,
        onDone = onDone,
        onValueChange = onNameChange
    )
    Spacer(
        Modifier.height(18.sdp)
    )
    Title2(
        id = R.string.address_by_name
    )
}

@Preview
@Composable
internal fun NamePagePreview() {
    NamePage(
        name = "",
        onDone = {},
        onNameChange = {},
    )
}

/**
 * The gender and age step. SelectGender's male choice maps to onGenderChange(true) and the female
 * choice to onGenderChange(false). year and month are only displayed here; changing them is left
 * to the caller through onYearClick and onMonthClick.
 */
@Composable
fun GenderPage(
    isMale: Boolean,
    year: Int,
    month: Int,
    onYearClick: () -> Unit,
    onMonthClick: () -> Unit,
    onGenderChange: (Boolean) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.sdp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // The 0.4 and 0.6 weights split the leftover height 40/60 above and below the content, so
        // it sits slightly above the vertical centre and moves with the screen height.
        Spacer(
            Modifier.weight(0.4f)
        )
        Image(painter = painterResource(R.drawable.ic_cat_6),
            contentDescription = "Cat in box",
            modifier = Modifier.size(150.sdp))
        Spacer(
            Modifier.height(19.sdp)
        )
        Title(
            textRes = R.string.gender
        )
        Spacer(
            Modifier.height(8.sdp)
        )
        SelectGender(
            isMale = isMale,
            onClickMale = { onGenderChange(true) },
            onClickFemale = { onGenderChange(false) }
        )
        Spacer(Modifier.height(13.sdp))
        Title(
            textRes = R.string.age
        )
        Spacer(
            Modifier.height(8.sdp)
        )
        SelectAge(
            year = year,
            month = month,
            onYearClick = onYearClick,
            onMonthClick = onMonthClick,
        )
        Spacer(Modifier.height(6.sdp))
        Title2(
            id = R.string.specify_age
        )
        Spacer(Modifier.weight(0.6f))
    }
}

@Preview
@Composable
private fun GenderPagePreview() {
    GenderPage(
        isMale = true,
        year = 0,
        month = 0,
        onYearClick = {},
        onMonthClick = {},
        onGenderChange = {},
    )
}

/**
 * The behaviour step, laid out as a two-by-two grid of answer groups. Each group gets its own
 * AnswerState list and passes the Int that DescribeGroup gives onButtonSelected to its matching
 * callback. Applying that choice to the lists is up to the caller.
 */
@Composable
fun DescribePage(
    eatsAnswers: List<AnswerState>,
    playAnswers: List<AnswerState>,
    characterAnswers: List<AnswerState>,
    sleepAnswers: List<AnswerState>,
    onEatsAnswered: (Int) -> Unit,
    onPlayAnswered: (Int) -> Unit,
    onCharacterAnswered: (Int) -> Unit,
    onSleepAnswered: (Int) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.sdp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(
            modifier = Modifier.height(13.sdp)
        )
        Image(painter = painterResource(R.drawable.ic_cat_9),
            contentDescription = "Cat and mouse",
            modifier = Modifier
                .width(114.sdp)
                .height(76.sdp))
        Spacer(
            Modifier.height(10.sdp)
        )
        Title(
            textRes = R.string.describe
        )
        Spacer(
            Modifier.height(10.sdp)
        )
        // Both children take weight 1f, so each pair of groups splits the row width in half
        // regardless of their label lengths.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // selectableGroup marks the group's options as one set for accessibility services.
            DescribeGroup(
                title = R.string.eats,
                answers = eatsAnswers,
                onButtonSelected = onEatsAnswered,
                modifier = Modifier
                    .selectableGroup()
                    .weight(1f)
            )
            // Only the play group sets isMultipleChoice = true; the other three groups use
            // DescribeGroup's default.
            DescribeGroup(
                title = R.string.play,
                isMultipleChoice = true,
                answers = playAnswers,
                onButtonSelected = onPlayAnswered,
                modifier = Modifier
                    .selectableGroup()
                    .weight(1f)
            )
        }
        Spacer(Modifier.height(4.sdp))
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            DescribeGroup(
                title = R.string.character,
                answers = characterAnswers,
                onButtonSelected = onCharacterAnswered,
                modifier = Modifier
                    .selectableGroup()
                    .weight(1f)
            )
            DescribeGroup(
                title = R.string.sleep,
                answers = sleepAnswers,
                onButtonSelected = onSleepAnswered,
                modifier = Modifier
                    .selectableGroup()
                    .weight(1f)
            )
        }
    }
}

@Preview(showSystemUi = true)
@Composable
private fun DescribePagePreview() {
    // Sample data with the first answer of each group marked true. Each AnswerState takes a string
    // resource and a MutableState<Boolean>.
    DescribePage(
        eatsAnswers = listOf(
            AnswerState(R.string.not_enough, mutableStateOf(true)),
            AnswerState(R.string.normally, mutableStateOf(false)),
            AnswerState(R.string.a_lot, mutableStateOf(false))
        ),
        playAnswers = listOf(
            AnswerState(R.string.alone, mutableStateOf(true)),
            AnswerState(R.string.with_me, mutableStateOf(false)),
            AnswerState(R.string.with_other, mutableStateOf(false))
        ),
        characterAnswers = listOf(
            AnswerState(R.string.playful, mutableStateOf(true)),
            AnswerState(R.string.calm, mutableStateOf(false)),
            AnswerState(R.string.active, mutableStateOf(false))
        ),
        sleepAnswers = listOf(
            AnswerState(R.string.anywhere, mutableStateOf(true)),
            AnswerState(R.string.in_my_bed, mutableStateOf(false)),
            AnswerState(R.string.place_to_sleep, mutableStateOf(false))
        ),
        onEatsAnswered = {},
        onPlayAnswered = {},
        onCharacterAnswered = {},
        onSleepAnswered = {}
    )
}

/**
 * The photo step. Tapping the circular image opens the system content picker for images, and the
 * result of copying the chosen file is reported through onPhotoSelected. What GlideImage shows is
 * always the photoUri the caller passes back in.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun PhotoPage(
    photoUri: Uri?,
    onPhotoSelected: (Uri?) -> Unit
) {
    val context = LocalContext.current
    // The launcher is registered during composition, so it exists before launch is called from the
    // click handler. A cancelled pick delivers null, which skips the copy and still calls
    // onPhotoSelected(null).
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { newUri: Uri? ->
        // The picked image is copied into the app's private storage
        val uri = newUri?.let { it.saveFileToPrivateDirectory(context) }
        onPhotoSelected(uri)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.sdp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(
            Modifier.weight(0.4f)
        )
        Title(
            textRes = R.string.photo
        )
        Spacer(
            Modifier.height(10.sdp)
        )
        Title2(
            id = R.string.add_photo
        )
        Spacer(
            Modifier.height(26.sdp)
        )
        // The CircleShape clip together with ContentScale.Crop fills the 159.sdp circle with the
        // image and cuts off what overflows. ic_photo is shown as the loading placeholder.
        GlideImage(
            model = photoUri,
            contentDescription = "Your cat photo",
            modifier = Modifier
                .size(159.sdp)
                .clip(CircleShape)
                .clickable(
                ) {
                    launcher.launch("image/*")
                },
            contentScale = ContentScale.Crop,
            loading = placeholder(R.drawable.ic_photo),
        )
        Spacer(
            Modifier.weight(0.6f)
        )
    }
}

@Preview
@Composable
private fun PhotoPagePreview() {
    PhotoPage(
        photoUri = null,
        onPhotoSelected = {},
    )
}

/**
 * The shared frame for every survey step: the top bar, the caller's page content in a slot that
 * takes all remaining height through weight(1f), and the Continue button pinned beneath it.
 */
@Composable
fun SurveyScreen(
    surveyScreenData: SurveyScreenData,
    onContinuePressed: () -> Unit,
    onPageBackPressed: () -> Unit,
    onSkipPressed: () -> Unit,
    onSurveyComplete: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    ScreenColumn {
        Spacer(
            Modifier.height(10.sdp)
        )
        SurveyTopAppBar(
            pageIndex = surveyScreenData.pageIndex,
            pageCount = surveyScreenData.pageCount,
            shouldShowBackButton = surveyScreenData.shouldShowBackButton,
            onPageBackPressed = onPageBackPressed,
            onSkipPressed = onSkipPressed,
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            content = content
        )
        // Disabled once the survey is completed so it can't be finished twice
        var continueButtonEnabled by rememberSaveable { mutableStateOf(true) }
        ButtonGradient(
            Modifier.padding(horizontal = 24.sdp),
            R.string.cont,
            continueButtonEnabled
        ) {
            // The last page is pageIndex == pageCount - 1, for example index 3 of 4. There the
            // button disables itself before onSurveyComplete runs; on earlier pages it only calls
            // onContinuePressed.
            if (surveyScreenData.pageIndex == surveyScreenData.pageCount - 1) {
                // Because the flag is held with rememberSaveable, the disabled state also survives
                // configuration changes, and nothing here turns it back on.
                continueButtonEnabled = false
                onSurveyComplete()
            } else {
                onContinuePressed()
            }
        }
        Spacer(
            Modifier.height(13.sdp)
        )
    }
}

@Composable
private fun SurveyScreenPreview() {
    // A sample frame on the first of four pages with an empty content slot. isLastPage and
    // surveyPage are set, but SurveyScreen itself reads only pageIndex, pageCount and
    // shouldShowBackButton.
    SurveyScreen(
        surveyScreenData = SurveyScreenData(
            pageIndex = 0,
            pageCount = 4,
            shouldShowBackButton = true,
            isLastPage = false,
            surveyPage = SurveyPage.NAME,
        ),
        onContinuePressed = {},
        onPageBackPressed = {},
        onSkipPressed = {},
        onSurveyComplete = {},
        content = {}
    )
}
