/*
 * Holds the navigation route string that identifies the update screen.
 */
package com.zalmelio.cat.translator.ui.update

object UpdateDestination {

    const val route = "update"
}
