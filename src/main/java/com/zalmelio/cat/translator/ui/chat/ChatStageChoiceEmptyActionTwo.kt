/*
 * A second no-op callback, the same as the first, which does nothing when invoked.
 */
package com.zalmelio.cat.translator.ui.chat

private object ChatStageChoiceEmptyActionTwo : () -> Unit {
    override fun invoke() = Unit
}
