/*
 * Copies each image list that a flow emits into a produceState scope, so the state always holds
 * the latest list.
 */
package com.zalmelio.cat.translator.ui.magic

import androidx.compose.runtime.ProduceStateScope

import com.zalmelio.cat.translator.data.firestore.document.Image

import kotlinx.coroutines.flow.FlowCollector

private class ImagesFlowCollector(
    private val scope: ProduceStateScope<List<Image>>
) : FlowCollector<List<Image>> {
    override suspend fun emit(value: List<Image>) {
        // Each emission replaces the previous list wholesale; nothing is merged.
        scope.value = value
    }
}
