/*
 * A do-nothing callback that returns Unit, for a required no-op action.
 */
package com.zalmelio.cat.translator.ui.chat

private object ChatStageChoiceEmptyActionOne : () -> Unit {
    override fun invoke() = Unit
}
