/*
 * Composable entry for the history screen. It gets HistoryViewModel and the subscription
 * repositories from Koin, then hands their data, callbacks and the navigation lambdas to
 * HistoryScreen.
 */
@file:JvmName("HistoryRouteKt")

package com.zalmelio.cat.translator.ui.history

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalmelio.cat.translator.domain.subscription.SubscriptionRewardsRepository
import com.zalmelio.cat.translator.domain.subscription.SubscriptionStateRepository
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun HistoryRoute(
    navigateToRoute: (String) -> Unit,
    navigateToSettings: () -> Unit,
    navigateToSpecialPaywall: () -> Unit,
    navigateToMainPaywall: () -> Unit,
) {
    val model = koinViewModel<HistoryViewModel>()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. A change
    // in subscription recomposes the screen with the new premium flag.
    val subscriptionState by koinInject<SubscriptionStateRepository>().state.collectAsStateWithLifecycle()
    val subscriptionRewardsRepository = koinInject<SubscriptionRewardsRepository>()

    // Bound method references create a new object each time they are evaluated. Remembering them
    // per model gives HistoryScreen the same lambda instances across recompositions.
    val onClickPlay = remember(model) { model::onClickPlay }
    val onSeekTo = remember(model) { model::onSeekTo }
    val isCurrentAudio = remember(model) { model::isCurrentAudio }
    // The conversations flow uses plain collectAsState, so it keeps collecting regardless of
    // lifecycle. The offer seconds are queried again, with 900 passed, on every recomposition
    // because the result is not remembered.
    HistoryScreen(
        conversationsWithMessages = model.conversationsWithMessages.collectAsState().value,
        audioState = model.audioState,
        navigateToRoute = navigateToRoute,
        navigateToSettings = navigateToSettings,
        onClickDelete = { conversationWithMessages ->
            model.deleteConversation(conversationWithMessages)
        },
        onClickPlay = onClickPlay,
        onSeekTo = onSeekTo,
        isCurrentAudio = isCurrentAudio,
        isPremium = subscriptionState.isSubscribed,
        offerRemainingSeconds = subscriptionRewardsRepository.getLimitedOfferRemainingSeconds(
            seconds = 900
        ),
        navigateToSpecialPaywall = navigateToSpecialPaywall,
        navigateToMainPaywall = navigateToMainPaywall,
    )

}
