/*
 * Routes a continue press by page position: before the last page it calls onContinuePressed, and
 * on the last page it disables the continue button, then calls onSurveyComplete.
 */
package com.zalmelio.cat.translator.ui.survey

import androidx.compose.runtime.MutableState

private class SurveyScreenLambda111(
    private val surveyScreenData: SurveyScreenData,
    private val onContinuePressed: () -> Unit,
    private val onSurveyComplete: () -> Unit,
    private val continueButtonEnabled: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (!surveyScreenData.isLastPage) {
                    // On non-last pages, proceed to next page
                    onContinuePressed()
                } else {
                    // On last page, complete the survey
                    continueButtonEnabled.value = false
                    // The flag is already false while this callback runs.
                    onSurveyComplete()
                }
    }
}
