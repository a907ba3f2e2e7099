/*
 * A function object taking no arguments that does nothing when called.
 */
package com.zalmelio.cat.translator.ui.survey

private object GenderPagePreviewLambda1 : () -> Unit {
    override fun invoke() {}
}
