/*
 * Groups the string values for access levels as compile-time constants under one object.
 */
package com.zalmelio.cat.translator

object AccessLevel {
    const val GAMES = "games"
    const val PREMIUM = "premium"
    const val PREMIUM_WEB = "premium_web"
}
