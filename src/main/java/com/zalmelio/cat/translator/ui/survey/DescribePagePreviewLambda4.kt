/*
 * An empty (Int) -> Unit function object; any value is ignored.
 */
package com.zalmelio.cat.translator.ui.survey

private object DescribePagePreviewLambda4 : (Int) -> Unit {
    override fun invoke(value: Int) {}
}
