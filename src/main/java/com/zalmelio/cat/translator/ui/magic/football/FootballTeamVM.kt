/*
 * Holds the chosen team as Compose-observable state, so composables reading selectedTeam recompose
 * when select replaces it; it stays null until the first selection.
 */
package com.zalmelio.cat.translator.ui.magic.football

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.zalmelio.cat.translator.ui.magic.football.models.FootballTeam

class FootballTeamVM : ViewModel() {
    var selectedTeam by mutableStateOf<FootballTeam?>(null)
        private set

    fun select(team: FootballTeam) {
        selectedTeam = team
    }
}
