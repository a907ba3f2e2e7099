/*
 * Calling this no-argument function object has no effect and returns Unit.
 */
package com.zalmelio.cat.translator.ui.survey

private object GenderPagePreviewLambda2 : () -> Unit {
    override fun invoke() {}
}
