/*
 * Empty no-argument function object; each invocation returns Unit with no effects.
 */
package com.zalmelio.cat.translator.ui.survey

private object PreviewSurveyTopAppBarLambda1 : () -> Unit {
    override fun invoke() {}
}
