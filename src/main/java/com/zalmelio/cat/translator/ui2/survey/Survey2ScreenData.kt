/*
 * Immutable snapshot of one survey page's position and navigation flags.
 */
package com.zalmelio.cat.translator.ui2.survey

data class Survey2ScreenData(
    val pageIndex: Int,
    val pageCount: Int,
    val shouldShowBackButton: Boolean,
    val isLastPage: Boolean,
    val surveyPage: Survey2Page,
)
