/*
 * Route name for the cat profile list screen.
 */
package com.zalmelio.cat.translator.ui.profile

object ProfileListDestination {
    const val route = "profile"
}
