/*
 * State for the vocabulary screen; isHuman starts true and is flipped by VocabularyVM.
 */
package com.zalmelio.cat.translator.ui.vocabulary

data class VocabularyUiState(
    val isHuman: Boolean = true,
)
