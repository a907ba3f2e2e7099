/*
 * Shows a full-screen picker with every FootballTeam entry, sorted by localized name, a search box
 * that narrows the list, and a header showing the coin balance. The main composable gets
 * CoinsRepository from the current Koin scope, collects its state with lifecycle awareness, and
 * keeps the query in saveable state. Each keystroke in SearchField writes that state, which
 * recomputes the filtered list shown by the LazyColumn. TeamRow draws one team and passes taps up
 * through onTeamSelected. The screen highlights the row whose id matches selectedTeamId but leaves
 * changing the selection to the caller.
 */
package com.zalmelio.cat.translator.ui.magic.football

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.domain.coins.CoinsRepository
import com.zalmelio.cat.translator.fontFamily
import com.zalmelio.cat.translator.ui.magic.football.models.FootballTeam
import com.zalmelio.cat.translator.ui2.components.CoinCounter
import com.zalmelio.cat.translator.ui2.theme.Translator2Colors
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import org.koin.compose.currentKoinScope

/**
 * Stateless about the selected team: the highlighted row follows selectedTeamId from the caller,
 * and taps only invoke onTeamSelected.
 */
@Composable
fun FootballMoreTeamsScreen(
    selectedTeamId: String,
    onClickBack: () -> Unit,
    onTeamSelected: (FootballTeam) -> Unit,
    navigateToTokensPaywall: () -> Unit,
) {
    val context = LocalContext.current
    val koinScope = currentKoinScope()
    // Keyed on koinScope, so the repository lookup runs again only if the scope changes, not on
    // every recomposition.
    val coinsRepository = remember(koinScope) { koinScope.get<CoinsRepository>() }
    // The balance updates whenever the repository state emits, and collection pauses while the
    // lifecycle is below STARTED.
    val balance by coinsRepository.state.collectAsStateWithLifecycle()
    // rememberSaveable keeps the typed query across configuration changes. It starts empty, so the
    // full list shows first.
    val searchQuery = rememberSaveable { mutableStateOf("") }
    // The sort runs once when this enters composition and compares lowercased localized names, so
    // "brazil" and "Argentina" order as Argentina, then brazil, whatever their case.
    val allTeams = remember {
        FootballTeam.entries
            .sortedBy { context.getString(it.nameRes).lowercase() }
    }
    // Recomputed only when the query text changes. Filtering keeps the sorted order of allTeams.
    val filteredTeams = remember(searchQuery.value) {
        // Trimming means a query of only spaces counts as empty and returns the full list, and "
        // ar " matches the same names as "ar".
        val query = searchQuery.value.trim()
        if (query.isEmpty()) {
            allTeams
        } else {
            // Matching is a case-insensitive substring test on the localized name, so "AR" matches
            // any name containing "ar" anywhere, not only at the start.
            allTeams.filter { team ->
                context.getString(team.nameRes).contains(query, ignoreCase = true)
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Translator2Colors.backgroundPrimary)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(6.sdp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 13.sdp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            FootballBackButton(onClick = onClickBack)
            // The weighted spacer takes all free width, pushing CoinCounter to the right edge and
            // leaving the back button at the left.
            Spacer(modifier = Modifier.weight(1f))
            // Tapping the balance opens the tokens paywall through the caller's callback.
            CoinCounter(
                coins = balance.available,
                onClick = navigateToTokensPaywall,
            )
        }

        Spacer(modifier = Modifier.height(14.sdp))
        Text(
            text = stringResource(R.string.football_choose_team_title),
            modifier = Modifier.padding(horizontal = 13.sdp),
            color = Translator2Colors.labelPrimary,
            fontSize = 18.ssp,
            fontFamily = fontFamily(R.font.red_hat_display_bold),
            lineHeight = 20.ssp,
        )

        Spacer(modifier = Modifier.height(10.sdp))
        SearchField(
            query = searchQuery.value,
            onQueryChange = { searchQuery.value = it },
            modifier = Modifier.padding(horizontal = 13.sdp),
        )

        Spacer(modifier = Modifier.height(10.sdp))
        // weight(1f) gives the list only the height left below the header and search field, so it
        // scrolls inside the column instead of pushing past the screen.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(start = 13.sdp, end = 13.sdp, bottom = 13.sdp),
            verticalArrangement = Arrangement.spacedBy(6.sdp),
        ) {
            // Keying by id keeps each item's identity stable as filtering removes and reinserts
            // rows. LazyColumn requires these keys to be unique, so two entries sharing an id
            // would throw at runtime.
            items(filteredTeams, key = { it.id }) { team ->
                TeamRow(
                    team = team,
                    isSelected = team.id == selectedTeamId,
                    onClick = { onTeamSelected(team) },
                )
            }
        }
    }
}

/**
 * Holds no state of its own: the caller owns the query and must write each new value back, or
 * typing appears to do nothing.
 */
@Composable
private fun SearchField(
    query: String,
    onQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Translator2Colors.white100, RoundedCornerShape(16.sdp))
            .padding(horizontal = 11.sdp, vertical = 11.sdp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = null,
            modifier = Modifier.size(16.sdp),
            tint = Color(0x66161150),
        )
        Spacer(modifier = Modifier.width(8.sdp))
        Box(
            modifier = Modifier.weight(1f),
        ) {
            // The hint and the text field share this Box and overlap at the top-start. The hint is
            // drawn only while the query is empty, so it disappears at the first character.
            if (query.isEmpty()) {
                Text(
                    text = stringResource(R.string.football_search_hint),
                    color = Color(0x66161150),
                    fontSize = 12.ssp,
                    fontFamily = fontFamily(R.font.red_hat_display),
                    lineHeight = 12.ssp,
                )
            }
            // singleLine keeps the field one line tall and stops the Enter key from inserting line
            // breaks.
            BasicTextField(
                value = query,
                onValueChange = onQueryChange,
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(
                    color = Translator2Colors.labelPrimary,
                    fontSize = 12.ssp,
                    fontFamily = fontFamily(R.font.red_hat_display),
                ),
                singleLine = true,
                cursorBrush = SolidColor(Translator2Colors.labelPrimary),
            )
        }
    }
}

@Composable
private fun TeamRow(
    team: FootballTeam,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // The clip comes before background and clickable so that both the white fill and the press
    // ripple follow the rounded corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.sdp))
            .background(Translator2Colors.white100)
            .clickable(onClick = onClick)
            .padding(horizontal = 11.sdp, vertical = 8.sdp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(team.flagRes),
            contentDescription = null,
            modifier = Modifier
                .size(22.sdp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.width(9.sdp))
        Text(
            text = stringResource(team.nameRes),
            modifier = Modifier.weight(1f),
            color = Translator2Colors.labelPrimary,
            fontSize = 12.ssp,
            fontFamily = fontFamily(R.font.red_hat_display_medium),
            lineHeight = 14.ssp,
        )
        Image(
            painter = painterResource(team.kitRes),
            contentDescription = null,
            modifier = Modifier.size(34.sdp),
        )
        Spacer(modifier = Modifier.width(9.sdp))
        // Selection indicator: when selected, a 5.sdp accent600 ring nearly fills the 16.sdp
        // circle, leaving about a 6.sdp hole. Otherwise it shows a thin 1.sdp accent200 outline.
        Box(
            modifier = Modifier
                .size(16.sdp)
                .border(
                    width = if (isSelected) 5.sdp else 1.sdp,
                    color = if (isSelected) {
                        Translator2Colors.accent600
                    } else {
                        Translator2Colors.accent200
                    },
                    shape = CircleShape,
                ),
        )
    }
}
