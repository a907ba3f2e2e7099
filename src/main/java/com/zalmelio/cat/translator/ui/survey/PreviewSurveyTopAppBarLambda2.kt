/*
 * Function object with no parameters whose invoke body performs no work.
 */
package com.zalmelio.cat.translator.ui.survey

private object PreviewSurveyTopAppBarLambda2 : () -> Unit {
    override fun invoke() {}
}
