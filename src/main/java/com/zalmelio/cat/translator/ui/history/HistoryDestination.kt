/*
 * Holds the route string for the history screen.
 */
package com.zalmelio.cat.translator.ui.history

object HistoryDestination {
    const val route = "history"
}
