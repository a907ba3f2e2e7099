/*
 * Holds the constant route string "splash" for the splash screen.
 */
package com.zalmelio.cat.translator.ui.splash

object SplashDestination {
    const val route: String = "splash"
}
