/*
 * Takes a nullable Uri, including null, and does nothing with it.
 */
package com.zalmelio.cat.translator.ui.survey

import android.net.Uri

private object PhotoPagePreviewLambda1 : (Uri?) -> Unit {
    override fun invoke(value: Uri?) {}
}
