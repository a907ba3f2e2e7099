/*
 * Callback that accepts an Int and ignores it; calling it does nothing.
 */
package com.zalmelio.cat.translator.ui.survey

private object DescribePagePreviewLambda1 : (Int) -> Unit {
    override fun invoke(value: Int) {}
}
