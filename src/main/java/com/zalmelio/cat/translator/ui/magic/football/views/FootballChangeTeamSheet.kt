/*
 * Shows a full-height modal bottom sheet for picking a football team. The user's picks go into a
 * local draft, seeded from the incoming team, and reach the caller only through the save button.
 * Nothing here closes the sheet on save, so the caller decides what happens next.
 */
package com.zalmelio.cat.translator.ui.magic.football.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.fontFamily
import com.zalmelio.cat.translator.ui.magic.football.models.FootballTeam
import com.zalmelio.cat.translator.ui2.theme.Translator2Colors
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FootballChangeTeamSheet(
    team: FootballTeam?,
    onDismiss: () -> Unit,
    onSave: (FootballTeam) -> Unit,
    onMoreTeams: (FootballTeam?) -> Unit,
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The remember call has no key, so the draft is seeded from team only on first composition. A
    // new team passed in while the sheet stays shown will not reset it, and dismissing the sheet
    // discards unsaved picks.
    var draft by remember { mutableStateOf(team) }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = Translator2Colors.backgroundPrimary,
    ) {
        // Padding for the navigation bar comes before verticalScroll, so the scrolling content
        // stays clear of the system bar.
        Column(
            modifier = Modifier
                .padding(horizontal = 13.sdp)
                .padding(top = 16.sdp, bottom = 16.sdp)
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val redHatFamily = fontFamily(R.font.red_hat_display_bold)
            Text(
                text = stringResource(R.string.football_choose_team_title),
                color = Translator2Colors.labelPrimary,
                fontSize = 16.ssp,
                fontFamily = redHatFamily,
                lineHeight = 18.ssp,
            )

            Spacer(modifier = Modifier.height(10.sdp))

            // The more-teams callback gets the current draft rather than the original team, so an
            // unsaved pick carries over.
            FootballTeamGrid(
                selectedTeam = draft,
                onSelect = { draft = it },
                onMoreTeams = { onMoreTeams(draft) },
            )

            Spacer(modifier = Modifier.height(12.sdp))

            // The button is disabled while draft is null, and the click handler also checks it
            // with let, so onSave never receives null.
            FootballPrimaryButton(
                text = stringResource(R.string.save),
                enabled = draft != null,
                onClick = { draft?.let(onSave) },
            )
        }
    }
}
