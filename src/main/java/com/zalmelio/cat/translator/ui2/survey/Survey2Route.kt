/*
 * Shows a start screen and then a paged survey, fading between the two. The survey's state lives
 * in Survey2ViewModel: its surveyScreenData picks the page, and its fields and callbacks fill each
 * page. The showBegin flag decides which screen is visible, how Back behaves and whether the
 * system bars are light or dark. While the pages are visible, each page view is logged when a
 * repository is given. The survey ends through either onBackEnd or onMakeCat, and both save the
 * completed state before calling onSurveyComplete.
 */
package com.zalmelio.cat.translator.ui2.survey

import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import com.zalmelio.cat.translator.data.repository.AmplitudeRepository
import com.zalmelio.cat.translator.data.repository.Event
import com.zalmelio.cat.translator.setOnBrightSystemBars
import com.zalmelio.cat.translator.setOnDarkSystemBars
import com.zalmelio.cat.translator.ui.components.LocalNewLocalization
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/**
 * A null amplitudeRepository means no page-view events are logged. showBeginScreen only sets the
 * first value of the saved flag, so changing it on a later recomposition has no effect.
 */
@Composable
fun Survey2Route(
    amplitudeRepository: AmplitudeRepository?,
    viewModel: Survey2ViewModel = koinViewModel(),
    showBeginScreen: Boolean = true,
    onSurveyComplete: () -> Unit,
    onNavUp: () -> Unit,
) {
    // The cast fails at runtime if there is no hosting activity or it is not a ComponentActivity.
    val activity = LocalActivity.current as ComponentActivity
    val context = LocalContext.current
    val localization = LocalNewLocalization.current
    // Coroutines in this scope are cancelled when Survey2Route leaves composition, and this
    // includes the onMakeCat save sequence.
    val scope = rememberCoroutineScope()

    // rememberSaveable keeps the flag across configuration changes, so a rotation does not bring
    // the start screen back.
    val showBegin = rememberSaveable { mutableStateOf(showBeginScreen) }

    // On the start screen, Back leaves the survey. On the pages, the view model handles Back
    // first. Only when it returns false does the start screen come back, rather than leaving the
    // survey.
    BackHandler {
        if (showBegin.value) {
            onNavUp()
        } else {
            val backHandled = viewModel.onBackPressed()
            if (!backHandled) {
                showBegin.value = true
            }
        }
    }

    // Keyed on the flag, so the bar style is applied again on each switch: dark-style bars for the
    // start screen and bright-style bars for the pages.
    LaunchedEffect(showBegin.value) {
        if (showBegin.value) {
            activity.setOnDarkSystemBars()
        } else {
            activity.setOnBrightSystemBars()
        }
    }

    // Keyed on the page and on showBegin, so switching from the begin screen to the pages logs the
    // current page. A page view is logged only while the pages are visible, and RESULT has no event.
    LaunchedEffect(viewModel.surveyScreenData.surveyPage, showBegin.value) {
        if (!showBegin.value) {
            when (viewModel.surveyScreenData.surveyPage) {
                Survey2Page.NAME -> amplitudeRepository?.logEvent(Event.survey_page_1_view)
                Survey2Page.GENDER -> amplitudeRepository?.logEvent(Event.survey_page_2_view)
                Survey2Page.DESCRIBE -> amplitudeRepository?.logEvent(Event.survey_page_3_view)
                Survey2Page.PHOTO -> amplitudeRepository?.logEvent(Event.survey_page_4_view)
                Survey2Page.RESULT -> {}
            }
        }
    }

    // The target is only the boolean, so this fade runs only when switching between the start
    // screen and the pages, never between survey pages.
    AnimatedContent(
        targetState = showBegin.value,
        transitionSpec = {
            fadeIn(
                animationSpec = tween(durationMillis = 500),
                initialAlpha = 0f
            ) togetherWith fadeOut(
                animationSpec = tween(500),
                targetAlpha = 0f
            )
        }
    ) { begin ->
        when (begin) {
            true -> {
                // Hiding the start screen also starts the page-view logging and the bar switch,
                // through the two effects above.
                BeginScreen { showBegin.value = false }
            }

            false -> {
                val data = viewModel.surveyScreenData

                Survey2PagesScreen(
                    data = data,
                    onContinue = { viewModel.onContinuePressed() },
                    onBack = { viewModel.onPageBackPressed() },
                    onBackEnd = {
                        viewModel.saveSurveyCompleted()
                        onSurveyComplete()
                    },
                    onMakeCat = {
                        scope.launch {
                            // Running these in order inside one coroutine means the survey is
                            // marked complete and the callback fires only after saveCat returns.
                            // If saveCat throws, neither of the later two calls runs.
                            viewModel.saveCat(
                                context = context,
                                newLocalization = localization,
                            )
                            viewModel.saveSurveyCompleted()
                            onSurveyComplete()
                        }
                    }
                ) {
                    // The target is the whole surveyScreenData, so any change to it that is not
                    // equal to the old value starts a slide. A higher pageIndex slides Left, and a
                    // lower or equal one slides Right. For example, going from index 1 to 2 slides
                    // Left and going from 2 to 1 slides Right.
                    AnimatedContent(
                        targetState = viewModel.surveyScreenData,
                        transitionSpec = {
                            val direction = when (targetState.pageIndex > initialState.pageIndex) {
                                true -> AnimatedContentTransitionScope.SlideDirection.Left
                                false -> AnimatedContentTransitionScope.SlideDirection.Right
                            }

                            slideIntoContainer(towards = direction, animationSpec = tween(500)) togetherWith
                                    slideOutOfContainer(towards = direction, animationSpec = tween(500))
                        },
                    ) {
                        // Branching on the animated state it, not the current data, lets the
                        // outgoing page keep its own layout during the slide. The field values
                        // read below still come from the view model's current values.
                        when (it.surveyPage) {
                            Survey2Page.NAME -> {
                                // The name page gets name, while the later pages get displayName.
                                // These are separate view model properties.
                                val name = viewModel.name
                                Survey2NamePage(
                                    name = name,
                                    onNameChange = viewModel::onNameChange,
                                    onContinuePressed = viewModel::onContinuePressed
                                )
                            }

                            // This page has no continue callback of its own. Moving forward goes
                            // through the onContinue passed to Survey2PagesScreen.
                            Survey2Page.GENDER -> {
                                val name = viewModel.displayName
                                val isMale = viewModel.isMale
                                val year = viewModel.year
                                val month = viewModel.month

                                Survey2GenderPage(
                                    name = name,
                                    isMale = isMale,
                                    year = year,
                                    month = month,
                                    onYearClick = viewModel::onYearClick,
                                    onMonthClick = viewModel::onMonthClick,
                                    onGenderChanged = viewModel::onGenderChanged
                                )
                            }

                            Survey2Page.DESCRIBE -> {
                                val name = viewModel.displayName
                                val eatsAnswers = viewModel.eatsAnswers
                                val playAnswers = viewModel.playAnswers
                                val characterAnswers = viewModel.characterAnswers
                                val sleepAnswers = viewModel.sleepAnswers

                                Survey2DescribePage(
                                    name = name,
                                    eatsAnswers = eatsAnswers,
                                    playAnswers = playAnswers,
                                    characterAnswers = characterAnswers,
                                    sleepAnswers = sleepAnswers,
                                    onEatAnswered = viewModel::onEatsAnswered,
                                    onPlayAnswered = viewModel::onPlayAnswered,
                                    onCharacterAnswered = viewModel::onCharacterAnswered,
                                    onSleepAnswered = viewModel::onSleepAnswered,
                                )
                            }

                            // The selected photo is the view model's photoUri, which the result
                            // page also reads.
                            Survey2Page.PHOTO -> {
                                val uri = viewModel.photoUri
                                Survey2PhotoPage(uri = uri, onPhotoSelected = viewModel::onPhotoSelected)
                            }

                            // These texts are resolved again on each recomposition of this page,
                            // using the current context and localization. They therefore follow
                            // the answers held in the view model.
                            Survey2Page.RESULT -> {
                                val character = viewModel.getSelectedCharacterText(
                                    context = context,
                                    newLocalization = localization,
                                )
                                val play = viewModel.getSelectedPlayText(
                                    context = context,
                                    newLocalization = localization,
                                )
                                val sleep = viewModel.getSelectedSleepText(
                                    context = context,
                                    newLocalization = localization,
                                )

                                // The result page only displays values and has no callbacks.
                                // Finishing is handled by the onBackEnd and onMakeCat passed to
                                // Survey2PagesScreen.
                                Survey2ResultPage(
                                    name = viewModel.displayName,
                                    photoUri = viewModel.photoUri,
                                    character = character,
                                    play = play,
                                    sleep = sleep,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
