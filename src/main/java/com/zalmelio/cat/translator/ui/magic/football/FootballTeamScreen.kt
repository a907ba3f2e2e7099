/*
 * Shows a screen where the user picks a football team for one prompt, with a preview of the prompt
 * and a Next button that passes the chosen team id on to the upload flow. Categories load once,
 * and the prompt is looked up by id. Team selection lives in FootballTeamVM. Both grid taps and a
 * team id returned from the more-teams screen go through vm.select, so the grid and the Next
 * button read one shared value.
 */
package com.zalmelio.cat.translator.ui.magic.football

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.data.dao.CategoryWithPrompts
import com.zalmelio.cat.translator.domain.coins.CoinsRepository
import com.zalmelio.cat.translator.domain.content.CategoriesRepository
import com.zalmelio.cat.translator.fontFamily
import com.zalmelio.cat.translator.findPromptById
import com.zalmelio.cat.translator.ui.magic.football.models.FootballTeam
import com.zalmelio.cat.translator.ui.magic.football.views.FootballPreviewMedia
import com.zalmelio.cat.translator.ui.magic.football.views.FootballPrimaryButton
import com.zalmelio.cat.translator.ui.magic.football.views.FootballTeamGrid
import com.zalmelio.cat.translator.ui2.components.CoinCounter
import com.zalmelio.cat.translator.ui2.theme.Translator2Colors
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun FootballTeamScreen(
    promptId: String,
    moreTeamsResultTeamId: String?,
    onClickBack: () -> Unit,
    navigateToMoreTeams: (String?) -> Unit,
    navigateToUpload: (teamId: String) -> Unit,
    navigateToTokensPaywall: () -> Unit,
) {
    val vm = koinViewModel<FootballTeamVM>()
    val context = LocalContext.current
    // The coin balance is collected with lifecycle awareness, so updates stop while the screen is
    // not at least started; tapping the counter opens the tokens paywall.
    val coins by koinInject<CoinsRepository>().state.collectAsStateWithLifecycle()
    val categoriesRepository = koinInject<CategoriesRepository>()
    // The list starts empty and is filled by one suspend call. runCatching swallows a failed load,
    // which leaves the list empty: the screen then renders without a preview, and the not-found
    // check below never fires.
    val categories by produceState(initialValue = emptyList<CategoryWithPrompts>()) {
        runCatching { value = categoriesRepository.categories() }
    }
    val prompt = categories.findPromptById(promptId)
    // The isNotEmpty guard keeps the initial empty list, present while loading, from being treated
    // as a missing prompt. Once data exists and the id has no match, the screen shows a toast,
    // navigates back once, and returns early so no UI is composed.
    if (categories.isNotEmpty() && prompt == null) {
        LaunchedEffect(Unit) {
            Toast.makeText(context, "Prompt not found", Toast.LENGTH_SHORT).show()
            onClickBack()
        }
        return
    }

    // Keyed on the returned id, so the effect reruns each time a different result arrives. A null
    // id, or one that fromId maps to null, leaves the current selection unchanged.
    LaunchedEffect(moreTeamsResultTeamId) {
        FootballTeam.fromId(moreTeamsResultTeamId)?.let(vm::select)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Translator2Colors.backgroundPrimary)
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        Spacer(Modifier.height(6.sdp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 13.sdp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            FootballBackButton(onClickBack)
            Spacer(Modifier.weight(1f))
            CoinCounter(coins.available, navigateToTokensPaywall)
        }
        // weight(1f) gives the scrolling area only the height left over, which keeps the Next
        // button pinned below it rather than scrolling away.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 13.sdp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(8.sdp))
            // prompt is still null while categories load, so the preview appears only after the
            // lookup succeeds.
            if (prompt != null) {
                FootballPreviewMedia(
                    url = prompt.preview,
                    modifier = Modifier
                        .width(114.sdp)
                        .height(152.sdp)
                        .clip(RoundedCornerShape(16.sdp)),
                )
            }
            Spacer(Modifier.height(14.sdp))
            Text(
                text = stringResource(R.string.football_choose_team_title),
                modifier = Modifier.fillMaxWidth(),
                color = Translator2Colors.labelPrimary,
                fontSize = 16.ssp,
                fontFamily = fontFamily(R.font.red_hat_display_bold),
                lineHeight = 16.ssp,
            )
            Spacer(Modifier.height(8.sdp))
            // The more-teams navigation is handed the current selection's id, or null when nothing
            // is selected.
            FootballTeamGrid(
                selectedTeam = vm.selectedTeam,
                onSelect = vm::select,
                onMoreTeams = { navigateToMoreTeams(vm.selectedTeam?.id) },
            )
            Spacer(Modifier.height(12.sdp))
        }
        // Disabled until a team is chosen. The click handler still reads the selection through a
        // null-safe let, so it navigates only with a non-null team id.
        FootballPrimaryButton(
            text = stringResource(R.string.football_next),
            enabled = vm.selectedTeam != null,
            onClick = { vm.selectedTeam?.let { navigateToUpload(it.id) } },
            modifier = Modifier
                .padding(horizontal = 13.sdp)
                .padding(bottom = 10.sdp),
        )
    }
}

/**
 * Draws a rounded white back button with a soft shadow and a left-arrow icon; tapping it calls
 * onClick. Modifier order matters: the shadow is applied before the background so it shows around
 * the shape, and the clip is applied before clickable so the touch ripple stays inside the rounded
 * corners.
 */
@Composable
fun FootballBackButton(onClick: () -> Unit) {
    val shape = RoundedCornerShape(16.sdp)
    Box(
        modifier = Modifier
            .size(38.sdp)
            .shadow(elevation = 2.sdp, shape = shape, ambientColor = Color(0x14161150))
            .background(Color.White, shape)
            .clip(shape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_left_bold),
            contentDescription = "Go back",
            modifier = Modifier.size(12.sdp),
            tint = Translator2Colors.labelPrimary,
        )
    }
}
