/*
 * Holds the route string used to navigate to the magic destination.
 */
package com.zalmelio.cat.translator.ui.magic

object MagicDestination {
    const val route = "magic"
}
