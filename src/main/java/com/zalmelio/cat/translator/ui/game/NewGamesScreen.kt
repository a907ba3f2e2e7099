/*
 * Shows a games menu. It reads subscription and coin state from injected repositories, logs a view
 * event once, and draws a nav bar, a list of three games, an optional paywall banner and a tab
 * bar. Nav bar and banner clicks go to the view model as events. Game and tab clicks go to
 * callbacks supplied by the caller.
 */
package com.zalmelio.cat.translator.ui.game

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalmelio.cat.translator.setOnBrightSystemBars
import com.zalmelio.cat.translator.data.repository.AmplitudeRepository
import com.zalmelio.cat.translator.data.repository.Event
import com.zalmelio.cat.translator.domain.coins.CoinsRepository
import com.zalmelio.cat.translator.domain.subscription.SubscriptionRewardsRepository
import com.zalmelio.cat.translator.domain.subscription.SubscriptionStateRepository
import com.zalmelio.cat.translator.ui.GameItem
import com.zalmelio.cat.translator.ui.ScreenColumn
import com.zalmelio.cat.translator.ui.banner.BannerGetForFree
import com.zalmelio.cat.translator.ui.banner.BannerLimitedOffer
import com.zalmelio.cat.translator.ui2.components.TranslatorNavBar
import com.zalmelio.cat.translator.ui2.components.TranslatorTabBar
import ir.kaaveh.sdpcompose.sdp
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import java.util.Locale

@Composable
internal fun NewGamesScreen(
    navigateToRoute: (String) -> Unit,
    navigateToGame: (GameType) -> Unit,
    model: NewGamesViewModel = koinViewModel(),
) {
    val subscriptionRepository: SubscriptionStateRepository = koinInject()
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and each
    // new state value recomposes the screen.
    val subscriptionState by subscriptionRepository.state.collectAsStateWithLifecycle()

    val coinsRepository: CoinsRepository = koinInject()
    val coinsState by coinsRepository.state.collectAsStateWithLifecycle()

    val amplitudeRepository: AmplitudeRepository = koinInject()

    val rewardsRepository: SubscriptionRewardsRepository = koinInject()
    val subscribed = subscriptionState.isSubscribed
    val tokens = coinsState.available
    // Limited offer duration in seconds
    val remainingSec = rewardsRepository.getLimitedOfferRemainingSeconds(900)

    // The screen must be hosted in a ComponentActivity, or this cast throws.
    val activity = LocalActivity.current as ComponentActivity

    // With Unit as its key, this block runs once when the screen enters composition, not on
    // recomposition. It runs again if the screen leaves and re-enters composition.
    LaunchedEffect(Unit) {
        activity.setOnBrightSystemBars()
        amplitudeRepository.logEvent(Event.record_view)
    }

    ScreenColumn {
        // The language shown is the device default locale as a BCP 47 tag, such as "en-US".
        TranslatorNavBar(
            coins = tokens,
            language = Locale.getDefault().toLanguageTag(),
            settingsClick = { model.onEvent(NewGamesEvent.ClickSettings) },
            coinClick = { model.onEvent(NewGamesEvent.ClickTokensPaywall) },
            languageClick = { model.onEvent(NewGamesEvent.ClickLanguage) },
        )

        Spacer(Modifier.height(22.sdp))

        // weight(1f) gives the game list all leftover height, which pushes the banner and tab bar
        // to the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 13.sdp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            GameItem(
                type = GameType.LADYBUG,
                onClick = { navigateToGame(GameType.LADYBUG) },
            )
            Spacer(Modifier.height(6.sdp))
            GameItem(
                type = GameType.BEE,
                onClick = { navigateToGame(GameType.BEE) },
            )
            Spacer(Modifier.height(6.sdp))
            GameItem(
                type = GameType.BUTTERFLY,
                onClick = { navigateToGame(GameType.BUTTERFLY) },
            )
        }

        // Subscribers see no banner at all.
        if (!subscribed) {
            Box(modifier = Modifier.padding(3.sdp)) {
                // remainingSec is read during composition and is not observed, so this choice is
                // re-evaluated only on recomposition. For example, 120 gives the limited-offer
                // banner, while 0 or a negative value gives the get-for-free banner.
                if (remainingSec > 0) {
                    BannerLimitedOffer(
                        onClick = { model.onEvent(NewGamesEvent.ClickSpecialPaywall) },
                    )
                } else {
                    BannerGetForFree(
                        onClick = { model.onEvent(NewGamesEvent.ClickMainPaywall) },
                    )
                }
            }
        }

        // Index 3 marks this screen's tab, and the selected route string is passed unchanged to
        // navigateToRoute.
        TranslatorTabBar(
            selectedIndex = 3,
            onTabSelected = navigateToRoute,
        )
    }
}
