/*
 * Takes an Int argument and discards it, with no side effects.
 */
package com.zalmelio.cat.translator.ui.survey

private object DescribePagePreviewLambda2 : (Int) -> Unit {
    override fun invoke(value: Int) {}
}
