/*
 * Route pattern with one prompt path segment; createRoute fills the placeholder that route
 * declares.
 */
package com.zalmelio.cat.translator.ui.magic.football

object FootballTeamDestination {
    private const val routeName = "football_team"
    const val argument = "prompt"
    const val route = "$routeName/{$argument}"

    fun createRoute(promptId: String) = "$routeName/$promptId"
}
