/*
 * Does nothing when invoked; the Int value passed in is unused.
 */
package com.zalmelio.cat.translator.ui.survey

private object DescribePagePreviewLambda3 : (Int) -> Unit {
    override fun invoke(value: Int) {}
}
