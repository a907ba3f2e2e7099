/*
 * A no-argument function object with an empty body; invoking it does nothing.
 */
package com.zalmelio.cat.translator.ui.survey

private object SurveyScreenPreviewLambda1 : () -> Unit {
    override fun invoke() {}
}
