/*
 * Calling this function object has no effect; it takes no arguments.
 */
package com.zalmelio.cat.translator.ui.survey

private object SurveyScreenPreviewLambda2 : () -> Unit {
    override fun invoke() {}
}
