/*
 * Receives a String and discards it; nothing happens on any input.
 */
package com.zalmelio.cat.translator.ui.survey

private object NamePagePreviewLambda2 : (String) -> Unit {
    override fun invoke(it: String) {}
}
