/*
 * Builds navigation route strings that carry an optional selected query argument, and holds the
 * key for this destination's result.
 */
package com.zalmelio.cat.translator.ui.magic.football

object FootballMoreTeamsDestination {
    private const val routeName = "football_more_teams"
    const val argument = "selected"
    const val route = "$routeName?$argument={$argument}"
    const val RESULT_KEY = "football_team_result"

    /**
     * A null id leaves out the query part and gives the bare route name.
     */
    fun createRoute(selectedTeamId: String?) = if (selectedTeamId != null) {
        "$routeName?$argument=$selectedTeamId"
    } else {
        routeName
    }
}
