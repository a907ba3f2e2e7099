/*
 * Holds the constant route string "create_cat".
 */
package com.zalmelio.cat.translator.ui.survey

object CreateCatDestination {
    const val route = "create_cat"
}
