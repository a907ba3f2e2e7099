/*
 * Draws a football team picker and a primary action button with Jetpack Compose. FootballTeamGrid
 * puts the featured teams, followed by one random-kit tile, into rows of three, then adds a row
 * that leads to more teams. It keeps no state of its own: each tap goes up through onSelect or
 * onMoreTeams, and the caller must pass the chosen team back in as selectedTeam for the highlight
 * to move. TeamCell, RandomKitCell and MoreTeamsRow all use the cellBackground modifier to draw
 * their white rounded card and the accent border for a selected cell.
 */
package com.zalmelio.cat.translator.ui.magic.football.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.fontFamily
import com.zalmelio.cat.translator.ui.magic.football.models.FootballTeam
import com.zalmelio.cat.translator.ui2.theme.Translator2Colors
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * 3-column football team picker: the featured kits plus a Random-kit tile,
 * followed by a "More teams" row. Each featured cell shows the team kit and
 * its localized name; the selected team's cell gets an accent border.
 */
@Composable
fun FootballTeamGrid(
    selectedTeam: FootballTeam?,
    onSelect: (FootballTeam) -> Unit,
    onMoreTeams: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(9.sdp),
    ) {
        // Only the last element is null, so the random tile always ends the last row. With 8
        // featured teams there are 9 cells, which fill three full rows. With 7 featured teams
        // there are 8 cells, in rows of 3, 3 and 2.
        val cells = FootballTeam.featured + null // null slot == Random kit tile
        cells.chunked(3).forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(9.sdp),
                verticalAlignment = Alignment.Top,
            ) {
                // Every cell has weight 1f. In a short last row the cells therefore share the
                // whole width and come out wider than cells in full rows.
                row.forEach { team ->
                    if (team != null) {
                        // Selection is matched by equality with selectedTeam. When selectedTeam is
                        // null, no cell is highlighted.
                        TeamCell(
                            team = team,
                            selected = team == selectedTeam,
                            onClick = { onSelect(team) },
                            modifier = Modifier.weight(1f),
                        )
                    } else {
                        // A new team is drawn from FootballTeam.random() on every tap and passed
                        // on as though the user had picked it. The tile itself is never shown as
                        // selected.
                        RandomKitCell(
                            onClick = { onSelect(FootballTeam.random()) },
                            modifier = Modifier.weight(1f),
                        )
                    }
                }
            }
        }
        // The row receives the same selectedTeam so it can show a selection that no featured cell
        // displays.
        MoreTeamsRow(team = selectedTeam, onClick = onMoreTeams)
    }
}

@Composable
private fun TeamCell(
    team: FootballTeam,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // cellBackground ends with clip(shape). The ripple from clickable and the padded content are
    // therefore clipped to the rounded card, and the padding area can also be tapped.
    Column(
        modifier = modifier
            .cellBackground(selected = selected)
            .clickable(onClick = onClick)
            .padding(horizontal = 4.sdp, vertical = 8.sdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(team.kitRes),
            contentDescription = null,
            modifier = Modifier.size(56.sdp),
        )
        Spacer(Modifier.height(4.sdp))
        // One line with ellipsis keeps long names from making one cell taller than the others in
        // its row.
        Text(
            text = stringResource(team.nameRes),
            color = Translator2Colors.labelPrimary,
            fontSize = 9.ssp,
            fontFamily = fontFamily(R.font.red_hat_display_medium),
            lineHeight = 9.ssp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
private fun RandomKitCell(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .cellBackground(selected = false)
            .clickable(onClick = onClick)
            .padding(horizontal = 4.sdp, vertical = 8.sdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This box is the same 56.sdp as the kit image in TeamCell, so the icon and label line up
        // with the team cells beside it.
        Box(
            modifier = Modifier.size(56.sdp),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_random_kit),
                contentDescription = null,
                modifier = Modifier.size(26.sdp),
                tint = Translator2Colors.accent600,
            )
        }
        Spacer(Modifier.height(4.sdp))
        Text(
            text = stringResource(R.string.football_random_kit),
            color = Translator2Colors.labelPrimary,
            fontSize = 9.ssp,
            fontFamily = fontFamily(R.font.red_hat_display_medium),
            lineHeight = 9.ssp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
private fun MoreTeamsRow(
    team: FootballTeam?,
    onClick: () -> Unit,
) {
    // A selected team outside the featured grid is shown in this row,
    // highlighted, so the selection stays visible.
    val showSelection = team != null && team !in FootballTeam.featured
    // Tapping this row always calls onClick, whether or not it is showing a selected team.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .cellBackground(selected = showSelection)
            .clickable(onClick = onClick)
            .padding(horizontal = 13.sdp, vertical = 12.sdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_more_teams),
            contentDescription = null,
            modifier = Modifier.size(17.sdp),
            tint = Translator2Colors.labelPrimary,
        )
        Spacer(Modifier.width(8.sdp))
        Text(
            text = if (showSelection) {
                // showSelection is true only when team is non-null, so the !! here cannot throw.
                stringResource(team!!.nameRes)
            } else {
                // moreCount fills the placeholder in the string resource.
                stringResource(R.string.football_more_teams, FootballTeam.moreCount)
            },
            color = Translator2Colors.labelPrimary,
            fontSize = 12.ssp,
            fontFamily = fontFamily(R.font.red_hat_display_medium),
            lineHeight = 12.ssp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The weighted spacer takes up the leftover width and pushes the arrow to the end edge.
        // The auto-mirrored icon flips in right-to-left layouts.
        Spacer(Modifier.weight(1f))
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier.size(16.sdp),
            tint = Color(0x99161150),
        )
    }
}

@Composable
private fun Modifier.cellBackground(selected: Boolean): Modifier {
    // One shape is used for the background, the border and the clip, so all three share the same
    // 16.sdp corners.
    val shape = RoundedCornerShape(16.sdp)
    // A modifier-returning composable like this must return a chain that begins at the receiver.
    // Reassigning m keeps that chain unbroken when the border is added.
    var m = background(Translator2Colors.white100, shape)
    if (selected) {
        // Accent border marks the selected cell.
        m = m.border(2.sdp, Translator2Colors.accent600, shape)
    }
    // The clip comes after the background and border, so it only affects modifiers the caller
    // chains after this one, such as clickable and padding.
    return m.clip(shape)
}

/**
 * Full-width primary button with rounded corners: accent 600 background at
 * full alpha when enabled and 0.4 alpha when disabled, medium white text.
 */
@Composable
fun FootballPrimaryButton(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clipping before the background rounds both the fill and the ripple. With enabled false,
    // clickable ignores taps, and the fill is the accent colour at 0.4 alpha, so it looks faded.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(48.sdp)
            .clip(RoundedCornerShape(12.sdp))
            .background(
                Translator2Colors.accent600.copy(alpha = if (enabled) 1f else 0.4f),
            )
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = Translator2Colors.white100,
            fontSize = 14.ssp,
            fontFamily = fontFamily(R.font.red_hat_display_medium),
            lineHeight = 14.ssp,
        )
    }
}
