/*
 * No-argument function object whose invoke performs no action at all.
 */
package com.zalmelio.cat.translator.ui.survey

private object SurveyScreenPreviewLambda4 : () -> Unit {
    override fun invoke() {}
}
