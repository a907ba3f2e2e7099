/*
 * Holds the constant route string "language2" for this destination.
 */
package com.zalmelio.cat.translator.ui2.language

object Language2Destination {
    const val route = "language2"
}
