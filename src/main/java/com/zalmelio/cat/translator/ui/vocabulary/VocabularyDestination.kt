/*
 * Route string that identifies the vocabulary screen in navigation.
 */
package com.zalmelio.cat.translator.ui.vocabulary

object VocabularyDestination {
    const val route = "vocabulary"
}
