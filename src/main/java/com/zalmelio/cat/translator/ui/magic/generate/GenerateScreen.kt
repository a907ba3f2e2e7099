/*
 * Shows the screen where the user picks photos for a chosen prompt and starts a paid generation,
 * with three layouts: a football layout, a full-screen preview for video and single-image prompts,
 * and a two-photo layout. GenerateScreen loads the categories, finds the prompt, works out the
 * price and whether the balance covers it, and then sends picked photos and generate taps to
 * GenerateVM. The VM's uiState drives everything on screen: the chosen photo URIs, the generation
 * status, and whether the bottom sheets are visible. Before opening the photo-source sheet,
 * callers set vm.isFirstPhoto; the gallery callback reads that flag to decide which slot gets the
 * result. GenerateButton, ChoosePhoto, FromItem, TwinArrow and TeamChip are the building blocks of
 * these layouts.
 */
package com.zalmelio.cat.translator.ui.magic.generate

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlin.coroutines.cancellation.CancellationException
import coil3.compose.AsyncImage
import com.zalmelio.cat.translator.findPromptById
import com.zalmelio.cat.translator.fontFamily
import com.zalmelio.cat.translator.data.dao.CategoryWithPrompts
import com.zalmelio.cat.translator.data.firestore.document.PromptType
import com.zalmelio.cat.translator.data.firestore.document.isFootball
import com.zalmelio.cat.translator.data.repository.AmplitudeRepository
import com.zalmelio.cat.translator.data.repository.Event
import com.zalmelio.cat.translator.domain.coins.CoinsRepository
import com.zalmelio.cat.translator.domain.config.AppConfigRepository
import com.zalmelio.cat.translator.domain.content.CategoriesRepository
import com.zalmelio.cat.translator.ui.CustomIconButton
import com.zalmelio.cat.translator.ui.ScreenBox
import com.zalmelio.cat.translator.ui.ScreenColumn
import com.zalmelio.cat.translator.ui.TopToolbar
import com.zalmelio.cat.translator.ui.components.ElevatedColumn
import com.zalmelio.cat.translator.ui.components.ImageCard
import com.zalmelio.cat.translator.ui.components.PawnCoin
import com.zalmelio.cat.translator.ui.components.Video
import com.zalmelio.cat.translator.ui.magic.football.models.FootballTeam
import com.zalmelio.cat.translator.ui.magic.football.views.FootballPreviewMedia
import com.zalmelio.cat.translator.ui.theme.AppColor
import com.zalmelio.cat.translator.ui.theme.PrimaryBrush
import com.zalmelio.cat.translator.ui.theme.Title_2
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import com.zalmelio.cat.translator.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GenerateScreen(userId: String, promptId: String, onClickBack: () -> Unit, navigateToTokensPaywall: () -> Unit, initialTeamId: String? = null, moreTeamsResultTeamId: String? = null, onMoreTeamsResult: (String?) -> Unit = {}) {
    // One VM instance holds the photo slots, generation status and sheet flags for the whole
    // screen; every callback below reads or mutates it.
    val vm = koinViewModel<GenerateVM>()
    val context = LocalContext.current

    // Football: seed the initial team from the navigation argument.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once when the screen enters composition. If fromId returns
        // null for the argument, no team is seeded.
        FootballTeam.fromId(initialTeamId)?.let { vm.initTeam(it) }
    }

    // Football: apply the team picked in the More Teams screen when returning here.
    LaunchedEffect(moreTeamsResultTeamId) {
        // Keyed on the result id, so it runs again whenever a new id comes back from the More
        // Teams screen. A null id or an unknown id leaves the current team unchanged.
        FootballTeam.fromId(moreTeamsResultTeamId)?.let { vm.setTeam(it) }
    }

    // The categories start as an empty list and are replaced once the repository call returns.
    // Until then prompt is null and no branch of the layout `when` matches, so only the sheets can
    // be drawn.
    val categoriesRepo = koinInject<CategoriesRepository>()
    val categories by produceState(emptyList<CategoryWithPrompts>()) {
        // On a load failure the state stays at the empty list, is never treated as "prompt not
        // found", and the screen shows an error and goes back.
        runCatching {
            value = categoriesRepo.categories()
        }.onFailure {
            // Cancellation is rethrown so that leaving the screen during the load cancels the
            // producer quietly instead of showing an error toast and navigating back.
            if (it is CancellationException) throw it
            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show()
            onClickBack()
        }
    }
    // Config and coin balance are collected as state, so a price change or balance update
    // recomposes the screen and recomputes hasCoins and coins.
    val configRepo = koinInject<AppConfigRepository>()
    val config by configRepo.config.collectAsStateWithLifecycle()
    val coinsState by koinInject<CoinsRepository>().state.collectAsStateWithLifecycle()

    // The lookup runs on every recomposition. It returns null while categories is still empty and
    // also when the id matches nothing.
    val prompt = categories.findPromptById(promptId)

    // The categories.isNotEmpty() check separates "still loading" from "loaded but missing": only
    // a loaded list without the id counts as not found.
    if (categories.isNotEmpty() && prompt == null) {
        // The Unit key makes the toast and the back navigation fire once, not on every
        // recomposition while this branch is active.
        LaunchedEffect(Unit) {
            Toast.makeText(context, "Prompt not found", Toast.LENGTH_SHORT).show()
            onClickBack()
        }
        // Returning here skips the launchers, effects and layouts below, so nothing else is set up
        // for a missing prompt.
        return
    }

    // Compares the available balance with the price for the prompt's type. For example, available
    // 40 with video_price 50 gives false for a video prompt. A missing general config or any other
    // prompt type also gives false.
    val hasCoins = config.generalConfig?.let { generalConfig ->
        when (prompt?.type) {
            PromptType.IMAGE_TO_VIDEO.value -> coinsState.available >= generalConfig.coins.video_price
            PromptType.IMAGE_TO_IMAGE.value, PromptType.TWO_IMAGES_TO_IMAGE.value -> coinsState.available >= generalConfig.coins.image_price
            else -> false
        }
    } ?: false

    // This is the price shown on the button and passed to generate. It uses the same type switch
    // as hasCoins, but when the config or type is missing it falls back to 50 instead of false. So
    // with no config, the button shows 50 while hasCoins is false and a tap opens the paywall.
    val coins = when (prompt?.type) {
        PromptType.IMAGE_TO_VIDEO.value -> config.generalConfig?.coins?.video_price ?: 50
        PromptType.IMAGE_TO_IMAGE.value, PromptType.TWO_IMAGES_TO_IMAGE.value -> config.generalConfig?.coins?.image_price ?: 50
        else -> 50
    }

    // The picker returns a nullable Uri, which is null when the user backs out. The flag set
    // before the sheet opened routes the result to slot 1 or slot 2.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) {
        if (vm.isFirstPhoto) vm.setGalleryImageUri1(it) else vm.setGalleryImageUri2(it)
    }
    // TakePicture writes into the URI given at launch and only reports success. No URI is passed
    // to setCameraImageUri here; the one used at launch came from vm.createImageUri.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) {
        if (it) vm.setCameraImageUri()
    }
    // After a grant, the camera opens straight away with a fresh URI. After a denial nothing
    // happens, and the user can reopen the sheet.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) {
            cameraLauncher.launch(vm.createImageUri(context))
        }
    }

    // Starts generation automatically once the first photo is picked for single-photo prompts.
    LaunchedEffect(vm.uiState.galleryImageUri1, vm.uiState.cameraImageUri1, vm.uiState.galleryImageUri2, vm.uiState.cameraImageUri2) {
        // Keyed on all four URIs, so any newly picked photo re-checks this. The status must be
        // IDLE and autoGenerationLaunched must be false, so at most one automatic start happens
        // per VM. Two-image prompts are left out and wait for the button.
        if (vm.uiState.generationStatus == GenerationStatus.IDLE && !vm.autoGenerationLaunched) {
            if ((prompt?.type == PromptType.IMAGE_TO_VIDEO.value || prompt?.type == PromptType.IMAGE_TO_IMAGE.value) && (vm.uiState.galleryImageUri1 != null || vm.uiState.cameraImageUri1 != null)) {
                // The flag is set before the coin check, so a user sent to the paywall is not sent
                // there again automatically when they come back with a photo already chosen.
                vm.autoGenerationLaunched = true
                if (hasCoins) {
                    // prompt is non-null here because its type matched one of the values above.
                    // hasCoins and coins are the values from the composition that launched this
                    // effect.
                    vm.generate(context, userId, coins, prompt!!.id, categories)
                } else {
                    navigateToTokensPaywall()
                }
            }
        }
    }

    // Runs again on every status change. ACCEPTED leaves the screen. ERROR shows a toast and
    // leaves. Other statuses keep the screen open, with the button showing a spinner.
    LaunchedEffect(vm.uiState.generationStatus) {
        if (vm.uiState.generationStatus == GenerationStatus.ACCEPTED) {
            onClickBack()
        } else if (vm.uiState.generationStatus == GenerationStatus.ERROR) {
            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show()
            onClickBack()
        }
    }

    when {
        // Football screen: photo picker, team chip and the team preview.
        prompt != null && prompt.isFootball -> {
            ScreenColumn {
                Spacer(modifier = Modifier.height(10.sdp))
                TopToolbar(icon = R.drawable.ic_arrow_left_bold, title = stringResource(R.string.choose_photo), onNavigationClick = onClickBack)
                Spacer(modifier = Modifier.height(10.sdp))
                // The chip appears only after a team is set, either from the navigation argument,
                // from the More Teams result or from the team sheet.
                vm.uiState.selectedTeam?.let { team ->
                    TeamChip(team = team, onClick = { vm.changeTeamSheetVisibility(true) })
                }
                Spacer(modifier = Modifier.height(16.sdp))

                // A gallery pick takes priority over a camera shot when both slots hold a URI.
                val photoUri = vm.uiState.galleryImageUri1 ?: vm.uiState.cameraImageUri1
                ChoosePhoto(
                    icon = R.drawable.ic_add_cat_photo,
                    name = stringResource(R.string.cat),
                    photoUri = photoUri,
                    onClick = { vm.isFirstPhoto = true; vm.changeModalVisibility(true) }
                )
                Spacer(modifier = Modifier.height(4.sdp))

                // Preview card with an arrow at its top end.
                Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                    FootballPreviewMedia(
                        url = prompt.preview,
                        modifier = Modifier
                            .padding(top = 26.sdp)
                            .width(104.sdp)
                            .height(160.sdp)
                            .clip(RoundedCornerShape(13.sdp))
                    )
                    // Aligned to the top end and then shifted 42.sdp along x, so the arrow sticks
                    // out past the end of the 104.sdp preview.
                    Image(
                        painter = painterResource(R.drawable.ic_arrow_twin_right),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .offset(x = 42.sdp)
                            .size(45.sdp)
                    )
                }

                // The weighted spacer takes up the remaining height, which pushes the button to
                // the bottom of the column.
                Spacer(modifier = Modifier.weight(1f))
                GenerateButton(vm = vm, categories = categories, hasCoins = hasCoins, userId = userId, promptId = promptId, coins = coins, navigateToTokensPaywall = navigateToTokensPaywall)
            }
        }

        // Video and single-image prompts share a full-bleed layout. Only the preview widget
        // changes between them.
        prompt != null && (prompt.type == PromptType.IMAGE_TO_VIDEO.value || prompt.type == PromptType.IMAGE_TO_IMAGE.value) -> {
            // System-bar insets are turned off so the preview draws edge to edge. The back icon
            // and the button then add their own status-bar and navigation-bar padding.
            ScreenBox(statusBarInset = false, navigationBarInset = false) {
                when (prompt.type) {
                    PromptType.IMAGE_TO_VIDEO.value -> {
                        Video(
                            modifier = Modifier.fillMaxSize(),
                            videoUrl = prompt.preview
                        )
                    }

                    PromptType.IMAGE_TO_IMAGE.value -> {
                        AsyncImage(
                            model = prompt.preview,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    }
                }

                // The modifier order matters: 36.sdp is clipped to a circle and made clickable
                // before the inner 9.sdp padding. That gives a circular 36.sdp touch target around
                // an 18.sdp glyph (36 − 2·9).
                Icon(
                    painter = painterResource(R.drawable.ic_back),
                    contentDescription = "Go back",
                    modifier = Modifier
                        .statusBarsPadding()
                        .padding(top = 6.sdp)
                        .size(36.sdp)
                        .clip(CircleShape)
                        .clickable(onClick = onClickBack)
                        .padding(9.sdp),
                    tint = Color.White
                )

                // The button is pinned to the bottom centre of the box so it floats over the
                // preview.
                GenerateButton(modifier = Modifier.align(Alignment.BottomCenter), vm = vm, categories = categories, hasCoins = hasCoins, userId = userId, promptId = promptId, coins = coins, navigateToTokensPaywall = navigateToTokensPaywall)
            }
        }

        // Compared through a safe call, so a null prompt never matches. Inside the branch the
        // smart cast lets prompt.preview be used directly.
        prompt?.type == PromptType.TWO_IMAGES_TO_IMAGE.value -> {
            ScreenColumn {
                Spacer(modifier = Modifier.height(10.sdp))
                TopToolbar(icon = R.drawable.ic_arrow_left_bold, title = stringResource(R.string.choose_photo), onNavigationClick = onClickBack)
                Spacer(modifier = Modifier.height(22.sdp))
                // Each slot shows its gallery URI first and its camera URI second, the same way as
                // in the football layout.
                val photoUri1 = vm.uiState.galleryImageUri1 ?: vm.uiState.cameraImageUri1
                val photoUri2 = vm.uiState.galleryImageUri2 ?: vm.uiState.cameraImageUri2
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    ChoosePhoto(
                        icon = R.drawable.ic_add_cat_photo,
                        name = stringResource(R.string.cat),
                        photoUri = photoUri1,
                        onClick = { vm.isFirstPhoto = true; vm.changeModalVisibility(true) }
                    )
                    Spacer(modifier = Modifier.width(16.sdp))
                    // Setting isFirstPhoto to false sends the next gallery result to slot 2.
                    ChoosePhoto(
                        icon = R.drawable.ic_add_human_photo,
                        name = stringResource(R.string.you),
                        photoUri = photoUri2,
                        onClick = { vm.isFirstPhoto = false; vm.changeModalVisibility(true) }
                    )
                }
                Spacer(modifier = Modifier.height(6.sdp))
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    TwinArrow(R.drawable.ic_arrow_twin_left)
                    // The preview card has an empty click handler, so it is display only.
                    ImageCard(
                        modifier = Modifier.padding(top = 34.sdp),
                        width = 185.sdp,
                        height = 104.sdp,
                        imageUrl = prompt.preview,
                        onClick = {}
                    )
                    TwinArrow(R.drawable.ic_arrow_twin_right)
                }
                Spacer(modifier = Modifier.weight(1f))
                GenerateButton(vm = vm, categories = categories, hasCoins = hasCoins, userId = userId, promptId = promptId, coins = coins, navigateToTokensPaywall = navigateToTokensPaywall)
            }
        }
    }

    // The sheet is shown only while the VM flag is set. Dismissing it by swipe or scrim clears the
    // flag.
    if (vm.uiState.showModal) {
        // skipPartiallyExpanded makes the sheet open fully in one step.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

        ModalBottomSheet(
            onDismissRequest = {
                vm.changeModalVisibility(false)
            },
            sheetState = sheetState,
            containerColor = Color.White
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 26.sdp)
                    .padding(vertical = 19.sdp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.add_from),
                    fontSize = 14.ssp,
                    lineHeight = 14.ssp,
                    color = Color.Black,
                    fontFamily = fontFamily(R.font.red_hat_display_medium),
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(14.sdp))

                FromItem(stringResource(R.string.camera), R.drawable.ic_camera) {
                    // If the camera permission is already granted, the camera opens directly.
                    // Otherwise the permission request runs first, and its callback opens the
                    // camera after a grant.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        cameraLauncher.launch(vm.createImageUri(context))
                    } else {
                        permissionLauncher.launch(Manifest.permission.CAMERA)
                    }
                    // The sheet closes on both paths, including while the permission dialog is
                    // showing.
                    vm.changeModalVisibility(false)
                }

                Spacer(modifier = Modifier.height(14.sdp))

                FromItem(stringResource(R.string.gallery), R.drawable.ic_gallery) {
                    // The picker is limited to images, so video files cannot end up in a photo
                    // slot.
                    galleryLauncher.launch(
                        PickVisualMediaRequest(
                            ActivityResultContracts.PickVisualMedia.ImageOnly
                        )
                    )
                    vm.changeModalVisibility(false)
                }
            }
        }
    }

    // Football team picker.
    if (vm.uiState.showTeamSheet) {
        // Save applies the team and closes the sheet. Choosing more teams closes the sheet and
        // hands control to the caller's navigation. The result comes back through
        // moreTeamsResultTeamId and the effect near the top.
        com.zalmelio.cat.translator.ui.magic.football.views.FootballChangeTeamSheet(
            team = vm.uiState.selectedTeam,
            onDismiss = { vm.changeTeamSheetVisibility(false) },
            onSave = { team ->
                vm.setTeam(team)
                vm.changeTeamSheetVisibility(false)
            },
            onMoreTeams = { currentTeam ->
                vm.changeTeamSheetVisibility(false)
                // Falls back to the currently selected team when the sheet passes none.
                onMoreTeamsResult((currentTeam ?: vm.uiState.selectedTeam)?.id)
            }
        )
    }
}

/**
 * Renders the gradient generate button with its price and picks the action for a tap. It needs the
 * same categories, coin flag and price that GenerateScreen computed, so both the automatic path
 * and the manual path call vm.generate with the same arguments.
 */
@Composable
fun GenerateButton(modifier: Modifier = Modifier, vm: GenerateVM, categories: List<CategoryWithPrompts>, hasCoins: Boolean, userId: String, promptId: String, coins: Int, navigateToTokensPaywall: () -> Unit) {
    val context = LocalContext.current
    val amplitudeRepository = koinInject<AmplitudeRepository>()
    // The modifier order applies padding and size first, then clips to a 12.sdp rounded shape
    // before the background and the click area, so the gradient and the ripple both follow the
    // rounded corners.
    Box(
        modifier = modifier
            .navigationBarsPadding()
            .padding(horizontal = 13.sdp)
            .padding(bottom = 22.sdp)
            .fillMaxWidth()
            .height(48.sdp)
            .clip(RoundedCornerShape(12.sdp))
            .background(
                Brush.verticalGradient(
                    listOf(
                        AppColor.FF_5D98D9,
                        AppColor.FF_4B75DD
                    )
                )
            )
            .clickable(
                enabled = vm.uiState.generationStatus == GenerationStatus.IDLE,
                onClick = {
                    amplitudeRepository.logEvent(Event.video_generate_click)
                    if (vm.uiState.galleryImageUri1 != null || vm.uiState.cameraImageUri1 != null) {
                        // Only the first photo slot decides between generating and opening the
                        // picker sheet. The analytics event is logged before that check, on every
                        // enabled tap.
                        if (hasCoins) {
                            // Clicks are enabled only while the status is IDLE, so a second tap
                            // cannot start another generation while one is in progress.
                            vm.generate(context, userId, coins, promptId, categories)
                        } else {
                            navigateToTokensPaywall()
                        }
                    } else {
                        // With no first photo chosen, the tap opens the photo-source sheet.
                        // isFirstPhoto keeps whatever value it last had.
                        vm.changeModalVisibility(true)
                    }
                }
            ),
    ) {
        // Any status other than IDLE swaps the label and price for a spinner. It stays until the
        // effect in GenerateScreen leaves the screen.
        when (vm.uiState.generationStatus) {
            GenerationStatus.IDLE -> {
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = stringResource(R.string.generate),
                    color = Color.White,
                    fontSize = 14.ssp,
                    lineHeight = 14.ssp,
                    fontFamily = fontFamily(R.font.red_hat_display_medium)
                )

                // The price row is pinned to the end of the button, independent of the centred
                // label.
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 21.sdp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    PawnCoin()

                    Spacer(modifier = Modifier.width(5.sdp))

                    Text(
                        text = coins.toString(),
                        color = Color.White,
                        fontSize = 14.ssp,
                        lineHeight = 14.ssp,
                        fontFamily = fontFamily(R.font.red_hat_display_medium)
                    )
                }
            }

            else -> {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(19.sdp),
                    color = Color.White,
                    strokeWidth = 2.sdp
                )
            }
        }
    }
}

/**
 * One tappable row in the photo-source sheet, with a tinted icon followed by a label. The caller's
 * onClick does both the launch and the dismissal.
 */
@Composable
private fun FromItem(name: String, icon: Int, onClick: () -> Unit) {
    ElevatedColumn {
        // clickable comes before the horizontal padding, so the whole 50.sdp row, padding
        // included, responds to taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.sdp)
                .clickable {
                    onClick()
                }
                .padding(horizontal = 13.sdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(26.sdp),
                tint = AppColor.FF_5688DB
            )

            Spacer(modifier = Modifier.width(9.sdp))

            Text(
                text = name,
                color = Color.Black,
                fontSize = 12.ssp,
                lineHeight = 12.ssp,
                fontFamily = fontFamily(R.font.red_hat_display_medium)
            )
        }
    }
}

/**
 * One photo slot. It shows the chosen image cropped to fill the card, or a placeholder icon when
 * photoUri is null. Both the card and the small button under it call the same onClick.
 */
@Composable
private fun ChoosePhoto(icon: Int, name: String, photoUri: Uri?, onClick: () -> Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The box is 130.sdp tall around a 120.sdp card. The extra 10.sdp leaves room for the
        // button aligned to the bottom, which sits over the lower edge of the card.
        Box(modifier = Modifier.height(130.sdp), contentAlignment = Alignment.TopStart) {
            ElevatedColumn(
                modifier = Modifier.size(120.sdp),
                shape = RoundedCornerShape(16.sdp)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable {
                            onClick()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    if (photoUri != null) {
                        AsyncImage(
                            model = photoUri,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        Icon(
                            painter = painterResource(icon),
                            contentDescription = null,
                            modifier = Modifier.size(64.sdp),
                            tint = Title_2
                        )
                    }
                }
            }

            // The icon switches to a replace icon once a photo is present. Tapping it does the
            // same thing as tapping the card.
            CustomIconButton(
                modifier = Modifier.align(Alignment.BottomCenter),
                iconId = if (photoUri != null) R.drawable.ic_replace_photo else R.drawable.ic_add_photo,
                containerColor = Color.White,
                brush = PrimaryBrush
            ) {
                onClick()
            }
        }

        Spacer(modifier = Modifier.height(10.sdp))

        Text(
            modifier = Modifier,
            text = name,
            fontSize = 12.ssp,
            lineHeight = 12.ssp,
            color = Color.Black.copy(alpha = 0.6f),
            fontFamily = fontFamily(R.font.red_hat_display_bold),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Fixed-size decorative arrow placed on either side of the two-photo preview card.
 */
@Composable
private fun TwinArrow(icon: Int) {
    Image(
        modifier = Modifier.size(59.sdp),
        painter = painterResource(icon),
        contentDescription = null
    )
}

/**
 * A pill-shaped chip showing the selected team's flag, its name and an edit icon. Tapping anywhere
 * on it opens the team sheet through onClick.
 */
@Composable
private fun TeamChip(team: com.zalmelio.cat.translator.ui.magic.football.models.FootballTeam, onClick: () -> Unit) {
    // RoundedCornerShape(50) means a 50 percent corner radius, which gives a pill. Clipping before
    // the background and the click area keeps both inside that shape.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(com.zalmelio.cat.translator.ui2.theme.Translator2Colors.accent100)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.sdp, vertical = 6.sdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The flag is clipped to a circle and cropped to fill the 19.sdp square.
        Image(
            painter = painterResource(team.flagRes),
            contentDescription = null,
            modifier = Modifier
                .size(19.sdp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(6.sdp))
        Text(
            text = stringResource(team.nameRes),
            fontSize = 12.ssp,
            lineHeight = 12.ssp,
            color = com.zalmelio.cat.translator.ui2.theme.Translator2Colors.labelPrimary,
            fontFamily = fontFamily(R.font.red_hat_display_medium)
        )
        Spacer(modifier = Modifier.width(6.sdp))
        Icon(
            painter = painterResource(R.drawable.ic_edit),
            contentDescription = null,
            modifier = Modifier.size(14.sdp),
            tint = com.zalmelio.cat.translator.ui2.theme.Translator2Colors.accent600
        )
    }
}
