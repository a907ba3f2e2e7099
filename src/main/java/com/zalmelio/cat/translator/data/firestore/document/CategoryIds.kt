/*
 * Holds known category ids; Prompt.isFootball compares a prompt's category against FOOTBALL.
 */
package com.zalmelio.cat.translator.data.firestore.document

object CategoryIds {
    const val FOOTBALL = "football"
}
