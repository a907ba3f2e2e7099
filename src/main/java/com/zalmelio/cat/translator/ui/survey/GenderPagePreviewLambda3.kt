/*
 * Accepts a Boolean and ignores it; invoking it changes no state.
 */
package com.zalmelio.cat.translator.ui.survey

private object GenderPagePreviewLambda3 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
