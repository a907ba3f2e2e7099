/*
 * Suspending action that clears the saved team result from the back stack entry once the observed
 * result state holds a non-null value.
 */
package com.zalmelio.cat.translator

import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.CoroutineScope

private class ClearFootballTeamResult17(
    private val backStackEntry: NavBackStackEntry,
    private val moreTeamsResult: State<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = moreTeamsResult.value
        // Null means no result has arrived yet, so the saved state is left untouched.
        if (result != null) {
            backStackEntry.savedStateHandle["football_team_result"] = null
        }
    }
}
