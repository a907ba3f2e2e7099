/*
 * Empty callback with no parameters; each call simply returns Unit.
 */
package com.zalmelio.cat.translator.ui.survey

private object SurveyScreenPreviewLambda3 : () -> Unit {
    override fun invoke() {}
}
