package com.zalmelio.cat.translator.ui.magic.generate

import android.net.Uri

/**
 * Navigation destination for the generate screen
 */
object GenerateDestination {
    private const val routeName = "generate"
    const val argument = "prompt"
    const val teamArgument = "team"

    // Route with required prompt and optional team parameters
    const val route = "$routeName/{$argument}?$teamArgument={$teamArgument}"

    /**
     * Creates the generate screen route with the given prompt and optional team
     */
    fun createRoute(argument: String, teamId: String? = null): String {
        // Without a team the query part is left off; the route pattern marks team as optional, so
        // both forms match.
        return if (teamId != null) {
            "$routeName/${Uri.encode(argument)}?$teamArgument=$teamId"
        } else {
            "$routeName/${Uri.encode(argument)}"
        }
    }
}
