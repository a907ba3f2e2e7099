/*
 * The five user actions on the vocabulary screen, as a sealed set, so a when over them needs no
 * else branch.
 */
package com.zalmelio.cat.translator.ui.vocabulary

sealed interface VocabularyEvent {
    data object ClickSettings : VocabularyEvent
    data object ClickLanguage : VocabularyEvent
    data object ClickMainPaywall : VocabularyEvent
    data object ClickTokensPaywall : VocabularyEvent
    data object ClickSpecialPaywall : VocabularyEvent
}
