/*
 * Shows a screen with two tabs. The creation tab lists prompt categories, each as a horizontal row
 * of prompt cards. The library tab lists the current user's images and videos in two rows.
 * Categories load once from CategoriesRepository, while images and videos stream per user ID.
 * Coins and subscription state are collected with lifecycle awareness. MagicVM's uiState holds
 * which tab is selected, and two effects move the user between tabs as the library fills or
 * empties. One VideoPlaybackController is shared by every row: each row registers its
 * LazyListState under a row ID, and video cards ask the controller whether that row should play.
 */
package com.zalmelio.cat.translator.ui.magic

import com.zalmelio.cat.translator.data.TrackScrollState
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.data.rememberVideoPlaybackController
import com.zalmelio.cat.translator.data.dao.CategoryWithPrompts
import com.zalmelio.cat.translator.data.firestore.document.Image
import com.zalmelio.cat.translator.data.firestore.document.Prompt
import com.zalmelio.cat.translator.data.firestore.document.PromptType
import com.zalmelio.cat.translator.data.firestore.document.isFootball
import com.zalmelio.cat.translator.data.firestore.document.Video
import com.zalmelio.cat.translator.data.repository.AmplitudeRepository
import com.zalmelio.cat.translator.data.repository.Event
import com.zalmelio.cat.translator.domain.coins.CoinsRepository
import com.zalmelio.cat.translator.domain.config.UserSessionRepository
import com.zalmelio.cat.translator.domain.content.CategoriesRepository
import com.zalmelio.cat.translator.domain.content.ImagesLiveRepository
import com.zalmelio.cat.translator.domain.content.VideosLiveRepository
import com.zalmelio.cat.translator.domain.subscription.SubscriptionRewardsRepository
import com.zalmelio.cat.translator.domain.subscription.SubscriptionStateRepository
import com.zalmelio.cat.translator.ui.ScreenColumn
import com.zalmelio.cat.translator.ui.banner.BannerMeowGift
import com.zalmelio.cat.translator.ui.components.ImageCard
import com.zalmelio.cat.translator.ui.components.TabSelector
import com.zalmelio.cat.translator.ui.components.VideoCard
import com.zalmelio.cat.translator.ui.theme.AppColor
import com.zalmelio.cat.translator.ui2.components.NoInternetBanner
import com.zalmelio.cat.translator.ui2.components.TranslatorNavBar
import com.zalmelio.cat.translator.ui2.components.TranslatorTabBar
import com.zalmelio.cat.translator.ui2.components.rememberIsOnline
import com.zalmelio.cat.translator.fontFamily
import com.zalmelio.cat.translator.setOnBrightSystemBars
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import java.util.Locale

/**
 * Every destination is delegated to the callbacks. The tab bar passes route strings to
 * navigateToRoute, and prompt taps pass the prompt id to navigateToUpload or
 * navigateToFootballTeam.
 */
@Composable
fun MagicScreen(
    navigateToRoute: (String) -> Unit,
    navigateToUpload: (String) -> Unit,
    navigateToFootballTeam: (String) -> Unit
) {
    // The hard cast fails at runtime unless the host is a ComponentActivity. The activity is used
    // only to restyle the system bars when the screen first launches.
    val activity = LocalActivity.current as ComponentActivity
    val localContext = LocalContext.current
    val viewModel: MagicVM = koinViewModel<MagicVM>()
    // This is a single controller for the whole screen. Creation rows and library rows all report
    // to it and query it, so playback decisions across both tabs go through one object.
    val controller = rememberVideoPlaybackController()
    val subscriptionStateRepository = koinInject<SubscriptionStateRepository>()
    val subscriptionState by subscriptionStateRepository.state.collectAsStateWithLifecycle()
    val coinsRepository = koinInject<CoinsRepository>()
    val coinsState by coinsRepository.state.collectAsStateWithLifecycle()
    val amplitudeRepository = koinInject<AmplitudeRepository>()
    val subscriptionRewardsRepository = koinInject<SubscriptionRewardsRepository>()
    
    val categoriesRepository = koinInject<CategoriesRepository>()
    // With no keys, the loader runs once each time the screen enters composition. runCatching
    // discards any exception, so a failed load leaves the list empty and the creation tab shows no
    // categories.
    val categories by produceState(initialValue = emptyList<CategoryWithPrompts>()) {
        runCatching {
            value = categoriesRepository.categories()
        }
    }
    
    val videosLiveRepository = koinInject<VideosLiveRepository>()
    val imagesLiveRepository = koinInject<ImagesLiveRepository>()
    
    val userSessionRepository = koinInject<UserSessionRepository>()
    val userIdState by userSessionRepository.userId.collectAsStateWithLifecycle()
    
    // Observe the user's videos and images for the current user ID
    val videos by produceState(initialValue = emptyList<Video>(), userIdState) {
        // Keying on userIdState means a changed ID cancels the running collection and starts one
        // for the new user. A null ID clears the list instead of keeping the previous user's
        // videos.
        userIdState?.let { userId ->
            videosLiveRepository.videos(userId).collect { value = it }
        } ?: run { value = emptyList() }
    }
    
    // This mirrors the video stream. Image collection restarts on each user ID change and resets
    // to empty when there is no ID.
    val images by produceState(initialValue = emptyList<Image>(), userIdState) {
        userIdState?.let { userId ->
            imagesLiveRepository.images(userId).collect { value = it }
        } ?: run { value = emptyList() }
    }

    subscriptionState.isSubscribed
    subscriptionRewardsRepository.getLimitedOfferRemainingSeconds(15 * 60)

    // Keyed on Unit, this runs once per entry into composition. It sets bright system bars and
    // logs the view event, and does not repeat on recomposition.
    LaunchedEffect(Unit) {
        activity.setOnBrightSystemBars()
        amplitudeRepository.logEvent(Event.video_view)
    }

    // The effect reruns whenever either list changes. MagicVM receives only the two counts, so an
    // update that replaces items without changing either size is judged on counts alone. When the
    // view model reports an update, the library tab is selected.
    LaunchedEffect(videos, images) {
        if (viewModel.wasLibraryUpdated(videos.size, images.size)) {
            viewModel.switchToLibraryTab()
        }
    }


    ScreenColumn {
        TranslatorNavBar(
            coins = coinsState.available,
            language = Locale.getDefault().toLanguageTag(),
            settingsClick = { viewModel.onEvent(MagicEvent.ClickSettings) },
            coinClick = { viewModel.onEvent(MagicEvent.ClickTokensPaywall) },
            languageClick = { viewModel.onEvent(MagicEvent.ClickLanguage) }
        )

        // The banner is visible while rememberIsOnline reports that the device is offline.
        NoInternetBanner(visible = !rememberIsOnline().value)

        Spacer(modifier = Modifier.height(6.sdp))

        // Tabs are only shown once the library has content
        val hasLibraryContent = videos.isNotEmpty() || images.isNotEmpty()
        // The selector appears once there is at least one image or video. For example, 0 videos
        // and 2 images gives true, so both tabs can be chosen.
        if (hasLibraryContent) {
            TabSelector(
                Modifier.padding(horizontal = 13.sdp),
                viewModel.uiState.isCreationTab,
                stringResource(R.string.video_tab_create),
                stringResource(R.string.video_tab_library),
                viewModel::switchToCreationTab,
                viewModel::switchToLibraryTab
            )
        }

        // When the library is or becomes empty, the selector above is hidden. This effect forces
        // the creation tab so the user is not stranded on an empty library tab with no control to
        // leave it.
        LaunchedEffect(hasLibraryContent) {
            if (!hasLibraryContent) {
                viewModel.switchToCreationTab()
            }
        }

        Spacer(modifier = Modifier.height(6.sdp))

        // weight(1f) gives this Box the height left between the selector and the bottom tab bar. A
        // Box stacks its children, so the gift banner declared after the tab content is drawn over
        // it, aligned to the bottom centre.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The lambda receives the target value of isCreationTab, and the branches read that
            // value. This lets the outgoing tab keep rendering correctly while the transition
            // animates.
            androidx.compose.animation.AnimatedContent(
                targetState = viewModel.uiState.isCreationTab,
                modifier = Modifier.fillMaxSize()
            ) { isCreationTab ->
                if (isCreationTab) {
                    Column {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize()
                        ) {
                            // Category IDs are the item keys, so they must be unique within the
                            // list. LazyColumn rejects duplicate keys.
                            items(
                                categories,
                                key = { it.category.id }
                            ) { category ->
                                CategorySection(
                                    categoryWithPrompts = category,
                                    onPromptItemClick = { prompt ->
                                        if (prompt.isFootball) {
                                            // Football prompts go to the team picker first.
                                            // All other prompt types go to the upload flow.
                                            navigateToFootballTeam(prompt.id)
                                        } else {
                                            navigateToUpload(prompt.id)
                                        }
                                    },
                                    videoController = controller
                                )
                            }
                        }
                    }
                } else {
                    // Library tab
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                    ) {
                        // Description text
                        androidx.compose.material3.Text(
                            text = stringResource(R.string.video_library_description),
                            modifier = Modifier.padding(horizontal = 13.sdp),
                            color = AppColor.A66_1E1B22,
                            fontSize = 11.ssp,
                            fontFamily = fontFamily(R.font.red_hat_display),
                            lineHeight = 11.ssp
                        )
                        
                        // The description and this spacer always show on the library tab. Each
                        // section below renders only when its list is non-empty.
                        Spacer(modifier = Modifier.height(13.sdp))
                        
                        // Images section (first)
                        if (images.isNotEmpty()) {
                            // The images row is placed before the videos row. It is still
                            // registered with the playback controller, because LibrarySection
                            // tracks scroll for every section.
                            LibrarySection(
                                title = stringResource(R.string.images),
                                videoController = controller
                            ) {
                                // Images are keyed by timestamp, so two images sharing a timestamp
                                // would collide within this row. Images and videos sit in separate
                                // LazyRows, so equal timestamps across the two lists do not clash.
                                items(
                                    images,
                                    key = { it.timestamp }
                                ) { image ->
                                    LibraryImageItem(
                                        image = image,
                                        context = localContext
                                    )
                                }
                            }
                        }
                        
                        // Videos section (second)
                        if (videos.isNotEmpty()) {
                            LibrarySection(
                                title = stringResource(R.string.videos),
                                videoController = controller
                            ) {
                                // Each video item gets the shared controller, which decides from
                                // this row's tracked scroll state whether it plays.
                                items(
                                    videos,
                                    key = { it.timestamp }
                                ) { video ->
                                    LibraryVideoItem(
                                        video = video,
                                        controller = controller,
                                        localContext = localContext
                                    )
                                }
                            }
                        }
                    }
                }
            }
            
            // The banner overlays the bottom of whichever tab is showing, inset 6.sdp from the
            // bottom edge. Tapping it opens the special tokens paywall through the view model.
            BannerMeowGift(
                modifier = Modifier
                    .padding(horizontal = 13.sdp)
                    .padding(bottom = 6.sdp),
                onClick = {
                    viewModel.onEvent(MagicEvent.ClickTokensSpecialPaywall)
                }
            )
        }

        // Index 2 marks this screen's tab as selected. Taps on other tabs hand their route string
        // to navigateToRoute.
        TranslatorTabBar(
            selectedIndex = 2,
            onTabSelected = navigateToRoute
        )
    }
}

/**
 * Renders one category as a localized title over a horizontal row of prompt cards. The row's
 * scroll position is reported to the playback controller under the ID "category_" + category id.
 */
@Composable
internal fun CategorySection(
    categoryWithPrompts: CategoryWithPrompts,
    onPromptItemClick: (Prompt) -> Unit,
    videoController: com.zalmelio.cat.translator.data.VideoPlaybackController
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.sdp),
    ) {
        // Category title
        androidx.compose.material3.Text(
            text = getCategoryName(categoryWithPrompts.category.id),
            modifier = Modifier.padding(horizontal = 13.sdp),
            color = Color.Black,
            fontSize = 14.ssp,
            fontFamily = fontFamily(R.font.red_hat_display_medium),
            lineHeight = 14.ssp
        )

        Spacer(modifier = Modifier.height(5.sdp))

        // LazyRow with prompts
        val lazyListState = rememberLazyListState()
        
        // Track scroll state for videos
        val categoryKey = "category_${categoryWithPrompts.category.id}"
        // Only rows containing at least one IMAGE_TO_VIDEO prompt register with the controller.
        // Image-only categories are never tracked, because they have no videos to play.
        val hasVideos = categoryWithPrompts.prompts.any { it.type == com.zalmelio.cat.translator.data.firestore.document.PromptType.IMAGE_TO_VIDEO.value }
        if (hasVideos) {
            // The rowId passed here is the same categoryKey handed to each PromptItem. This
            // pairing lets shouldPlayVideo(categoryKey) answer for the row whose scroll is
            // reported here.
            lazyListState.TrackScrollState(
                rowId = categoryKey,
                controller = videoController
            )
        }
        
        LazyRow(
            state = lazyListState,
            contentPadding = PaddingValues(horizontal = 13.sdp),
            horizontalArrangement = Arrangement.spacedBy(9.sdp)
        ) {
            // Prompt IDs are the keys, so they must be unique within one category's row.
            items(
                categoryWithPrompts.prompts,
                key = { it.id }
            ) { prompt ->
                PromptItem(
                    prompt = prompt,
                    onClick = { onPromptItemClick(prompt) },
                    videoController = videoController,
                    categoryKey = categoryKey
                )
            }
        }
    }
}

@Composable
internal fun PromptItem(
    prompt: Prompt,
    onClick: () -> Unit,
    videoController: com.zalmelio.cat.translator.data.VideoPlaybackController,
    categoryKey: String
) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // prompt.type is a string compared against each enum's value. A type matching none of the
        // branches draws no card, so only the label, if any, appears.
        when (prompt.type) {
            // For video prompts, preview is used as a video URL, and playback follows the
            // controller's decision for this row.
            PromptType.IMAGE_TO_VIDEO.value -> {
                VideoCard(
                    videoUrl = prompt.preview,
                    playing = videoController.shouldPlayVideo(categoryKey),
                    onClick = onClick
                )
            }
            // Both image prompt types render the same static card from the preview URL.
            PromptType.IMAGE_TO_IMAGE.value, PromptType.TWO_IMAGES_TO_IMAGE.value -> {
                ImageCard(
                    imageUrl = prompt.preview,
                    onClick = onClick
                )
            }
        }
        
        // Display label if not empty
        if (prompt.label.isNotEmpty()) {
            PromptLabel(
                label = prompt.label
            )
        }
    }
}

@Composable
private fun PromptLabel(
    label: String
) {
    // Only "New", in any casing, is replaced with the localized string. For example, "NEW" becomes
    // R.string.label_new, while "Hot" is shown exactly as given.
    val displayText = if (label.equals("New", ignoreCase = true)) {
        stringResource(R.string.label_new)
    } else {
        label
    }
    
    // Modifier order matters here. The first padding leaves a 6.sdp margin outside the gradient
    // pill, and the padding after background insets the text inside the pill.
    androidx.compose.material3.Text(
        text = displayText,
        modifier = Modifier
            .padding(6.sdp)
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        Color(0xFFFFE604),
                        Color(0xFFFF9900)
                    )
                ),
                shape = RoundedCornerShape(16.sdp)
            )
            .padding(horizontal = 10.sdp, vertical = 4.sdp),
        color = Color.White,
        fontSize = 10.ssp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily(R.font.red_hat_display)
    )
}

/**
 * Builds a string resource name from the category ID, replacing hyphens with underscores because
 * resource names cannot contain them. For example, "pet-portraits" looks up
 * category_pet_portraits. getIdentifier returns 0 when no such string exists, and the raw ID is
 * then shown.
 */
@Composable
private fun getCategoryName(categoryId: String): String {
    val context = LocalContext.current
    val stringResId = context.resources.getIdentifier(
        "category_${categoryId.replace("-", "_")}",
        "string",
        context.packageName
    )
    return if (stringResId != 0) {
        stringResource(stringResId)
    } else {
        categoryId // Fallback to original ID if translation not found
    }
}

/**
 * Unlike CategorySection, this always registers scroll tracking, whatever the row contains. The
 * caller fills the row through the content lambda.
 */
@Composable
private fun LibrarySection(
    title: String,
    videoController: com.zalmelio.cat.translator.data.VideoPlaybackController,
    content: androidx.compose.foundation.lazy.LazyListScope.() -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.sdp),
    ) {
        // Section title
        androidx.compose.material3.Text(
            text = title,
            modifier = Modifier.padding(horizontal = 13.sdp),
            color = Color.Black,
            fontSize = 14.ssp,
            fontFamily = fontFamily(R.font.red_hat_display_medium),
            lineHeight = 14.ssp
        )

        Spacer(modifier = Modifier.height(5.sdp))

        // LazyRow
        val lazyListState = rememberLazyListState()
        
        // Track scroll state for videos
        val categoryKey = "library_${title.hashCode()}"
        lazyListState.TrackScrollState(
            rowId = categoryKey,
            controller = videoController
        )
        
        // This row uses the tracked lazyListState so the controller sees its scroll position. The
        // caller's items block is applied directly as the row content.
        LazyRow(
            state = lazyListState,
            contentPadding = PaddingValues(horizontal = 13.sdp),
            horizontalArrangement = Arrangement.spacedBy(9.sdp),
            content = content
        )
    }
}
