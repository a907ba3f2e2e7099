/*
 * No-argument callback whose body is empty, so calls have no effect.
 */
package com.zalmelio.cat.translator.ui.survey

private object NamePagePreviewLambda1 : () -> Unit {
    override fun invoke() {}
}
