/*
 * Runs the survey flow as a Compose route. SurveyScreen draws the frame and buttons, and an
 * AnimatedContent inside it slides between pages picked from the view model's surveyScreenData.
 * The view model owns the page index and all answers, and the route forwards every press to it.
 * The route leaves through onNavUp only when the view model does not handle a back press. It calls
 * onSurveyComplete only after completion has been saved.
 */
package com.zalmelio.cat.translator.ui.survey

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zalmelio.cat.translator.ui.SharedViewModel
import com.zalmelio.cat.translator.ui.ViewModelProvider

import kotlinx.coroutines.launch

@Composable
fun SurveyRoute(
    model: SurveyViewModel = viewModel(factory = ViewModelProvider.factory),
    sharedViewModel: SharedViewModel,
    onSurveyComplete: () -> Unit,
    onNavUp: () -> Unit,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // System back first asks the view model to step back a page. A false result means there was no
    // page to return to, so the route navigates up.
    BackHandler {
        if (!model.onBackPressed()) {
            onNavUp()
        }
    }
    // Because the key is Unit, the paywall config request runs once when the route enters
    // composition, not on each recomposition.
    LaunchedEffect(Unit) {
        sharedViewModel.getPaywallViewConfig("survey")
    }

    SurveyScreen(
        surveyScreenData = model.surveyScreenData,
        onContinuePressed = { model.onContinuePressed() },
        onPageBackPressed = { model.onPageBackPressed() },
        onSkipPressed = {
            model.saveSurveyCompleted()
            onSurveyComplete() },
        onSurveyComplete = {
            coroutineScope.launch {
                // These steps run in order inside the remembered scope. Completion is saved and
                // navigation happens only after saveCat returns, and the work is cancelled if the
                // route leaves composition.
                model.saveCat(context)
                model.saveSurveyCompleted()
                onSurveyComplete()
            }
        }

    ) {
        AnimatedContent(
            targetState = model.surveyScreenData,
            transitionSpec = {
                val animationSpec = tween<IntOffset>(durationMillis = 500, delayMillis = 0)
                val direction = if (targetState.pageIndex > initialState.pageIndex) {
                    // Going forward, for example from pageIndex 1 to 2, slides the content left.
                    // An equal or lower index slides it right, and both enter and exit use the
                    // same 500 ms tween.
                    AnimatedContentTransitionScope.SlideDirection.Left
                } else {
                    AnimatedContentTransitionScope.SlideDirection.Right
                }
                slideIntoContainer(direction, animationSpec).togetherWith(slideOutOfContainer(direction, animationSpec))
            },
        ) { targetState ->
            when (targetState.surveyPage) {
                // Each page reads its values from model, not from targetState, so a page that is
                // sliding out still shows the current answers.
                SurveyPage.NAME -> NamePage(model.name, { model.onContinuePressed() }, { model.onNameChange(it) })
                SurveyPage.GENDER -> GenderPage(
                    isMale = model.isMale,
                    year = model.year,
                    month = model.month,
                    onYearClick = { model.onYearClick() },
                    onMonthClick = { model.onMonthClick() },
                    onGenderChange = { model.onGenderChanged(it) }
                )
                SurveyPage.DESCRIBE -> DescribePage(
                    model.eatsAnswers,
                    model.playAnswers,
                    model.characterAnswers,
                    model.sleepAnswers,
                    {model.onEatsAnswered(it)},
                    {model.onPlayAnswered(it)},
                    {model.onCharacterAnswered(it)},
                    {model.onSleepAnswered(it)}
                )
                // Any SurveyPage not matched above falls to the empty else branch and shows
                // nothing.
                SurveyPage.PHOTO -> PhotoPage(model.photoUri) { model.onPhotoSelected(it) }
                else -> {}
            }
        }
    }

}
