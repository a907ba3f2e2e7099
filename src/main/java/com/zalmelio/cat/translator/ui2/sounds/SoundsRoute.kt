/*
 * Shows the sounds screen by wiring the vocabulary view model and Koin-injected repositories into
 * SoundsScreen. Subscription and coin state are collected as lifecycle-aware Compose state, so the
 * screen recomposes when either repository emits. A one-time effect styles the system bars and
 * logs a view event. User actions map to VocabularyVM events or methods.
 */
package com.zalmelio.cat.translator.ui2.sounds

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalmelio.cat.translator.data.repository.AmplitudeRepository
import com.zalmelio.cat.translator.data.repository.Event
import com.zalmelio.cat.translator.domain.coins.CoinsRepository
import com.zalmelio.cat.translator.domain.subscription.SubscriptionRewardsRepository
import com.zalmelio.cat.translator.domain.subscription.SubscriptionStateRepository
import com.zalmelio.cat.translator.setOnBrightSystemBars
import com.zalmelio.cat.translator.ui.vocabulary.VocabularyEvent
import com.zalmelio.cat.translator.ui.vocabulary.VocabularyVM
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun SoundsRoute(
    vm: VocabularyVM = koinViewModel(),
    onTabSelected: (route: String) -> Unit = {},
) {
    val context = LocalContext.current
    // The cast throws if the current activity is null or not a ComponentActivity, so this route
    // must be hosted by a ComponentActivity.
    val activity = LocalActivity.current as ComponentActivity

    val amplitudeRepository: AmplitudeRepository = koinInject()
    val subscriptionRepository: SubscriptionStateRepository = koinInject()
    // Collection pauses while the lifecycle is below STARTED, so the values read below stay
    // current only while the screen is visible.
    val state by subscriptionRepository.state.collectAsStateWithLifecycle()
    val coinsRepository: CoinsRepository = koinInject()
    val coinsState by coinsRepository.state.collectAsStateWithLifecycle()

    // The Unit key runs this once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) {
        activity.setOnBrightSystemBars()
        amplitudeRepository.logEvent(Event.vocabulary_view)
    }

    // The banner "get for free", main paywall and subscribe callbacks all send the same
    // ClickMainPaywall event. The limited-offer value is requested again on every recomposition.
    SoundsScreen(
        coins = coinsState.available,
        isSubscribed = state.isSubscribed,
        isHumanTab = vm.uiState.isHuman,
        selectedSound = vm.currentSoundRes,
        playProgress = vm.currentProgress,
        onSettingsClick = { vm.onEvent(VocabularyEvent.ClickSettings) },
        onCoinsClick = { vm.onEvent(VocabularyEvent.ClickTokensPaywall) },
        onMainPaywallClick = { vm.onEvent(VocabularyEvent.ClickMainPaywall) },
        onLanguageClick = { vm.onEvent(VocabularyEvent.ClickLanguage) },
        limitedOfferLeft = koinInject<SubscriptionRewardsRepository>()
            .getLimitedOfferRemainingSeconds(900),
        onBannerLimitedOffer = { vm.onEvent(VocabularyEvent.ClickSpecialPaywall) },
        onBannerGetForFree = { vm.onEvent(VocabularyEvent.ClickMainPaywall) },
        onHumanTab = vm::switchToHuman,
        onCatTab = vm::switchToCat,
        onSoundSelected = { vm.playSound(context, it) },
        onSubscribe = { vm.onEvent(VocabularyEvent.ClickMainPaywall) },
        onTabSelected = onTabSelected,
    )
}
