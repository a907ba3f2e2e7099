/*
 * Bundles a survey page with its index, the page count, and flags for the back button and the last
 * page.
 */
package com.zalmelio.cat.translator.ui.survey

data class SurveyScreenData(
    val pageIndex: Int,
    val pageCount: Int,
    val shouldShowBackButton: Boolean,
    val isLastPage: Boolean,
    val surveyPage: SurveyPage,
)
