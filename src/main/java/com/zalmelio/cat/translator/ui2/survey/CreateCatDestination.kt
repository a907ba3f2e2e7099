/*
 * Holds one compile-time route constant, usable where constants are required.
 */
package com.zalmelio.cat.translator.ui2.survey

object CreateCatDestination {
    const val route: String = "create_cat"
}
