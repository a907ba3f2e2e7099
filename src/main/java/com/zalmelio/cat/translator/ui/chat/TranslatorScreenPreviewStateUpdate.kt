/*
 * State-update callback that ignores every ChatUiState it receives and does nothing.
 */
package com.zalmelio.cat.translator.ui.chat

private object TranslatorScreenPreviewStateUpdate : (ChatUiState) -> Unit {
    override fun invoke(state: ChatUiState) = Unit
}
