/*
 * Wires two profile screens to Koin-provided view models and navigation callbacks. The list route
 * combines the cat list with the subscription flag and a limited-offer countdown from injected
 * repositories. The edit route passes current cat details to EditProfileScreen and runs save or
 * delete in a coroutine before navigating back.
 */
package com.zalmelio.cat.translator.ui.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalmelio.cat.translator.domain.subscription.SubscriptionRewardsRepository
import com.zalmelio.cat.translator.domain.subscription.SubscriptionStateRepository
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun ProfileListRoute(
    model: ProfileListViewModel = koinViewModel(),
    navigateToRoute: (String) -> Unit,
    navigateToSettings: () -> Unit,
    navigateToCatUpdate: (Int) -> Unit,
    navigateToCreateCat: () -> Unit,
    navigateToSpecialPaywall: () -> Unit,
    navigateToMainPaywall: () -> Unit,
) {
    val subscriptionStateRepository: SubscriptionStateRepository = koinInject()
    // Collection pauses while the lifecycle is below STARTED.
    val subscriptionState by subscriptionStateRepository.state.collectAsStateWithLifecycle()
    val rewardsRepository: SubscriptionRewardsRepository = koinInject()
    val catList by model.catList.collectAsState()
    // The offer seconds come from a plain call during composition, not a flow, so they change only
    // when this route recomposes.
    ProfileListScreen(
        cats = catList,
        navigateToRoute = navigateToRoute,
        navigateToSettings = navigateToSettings,
        navigateToCatUpdate = navigateToCatUpdate,
        navigateToCreateCat = navigateToCreateCat,
        isPremium = subscriptionState.isSubscribed,
        // Limited offer lasts 15 minutes
        offerRemainingSeconds = rewardsRepository.getLimitedOfferRemainingSeconds(15 * 60),
        navigateToSpecialPaywall = navigateToSpecialPaywall,
        navigateToMainPaywall = navigateToMainPaywall,
    )
}

@Composable
fun ProfileEditRoute(
    model: ProfileEditViewModel = koinViewModel(),
    onBackClick: () -> Unit,
) {
    // Coroutines launched here are cancelled once the route leaves composition.
    val coroutineScope = rememberCoroutineScope()
    EditProfileScreen(
        catDetails = model.profileUiState.catDetails,
        onValueChange = model::updateUiState,
        onSaveClick = {
            coroutineScope.launch {
                // Navigating back waits until updateCat returns; if it throws, onBackClick is
                // skipped.
                model.updateCat()
                onBackClick()
            }
        },
        onBackClick = onBackClick,
        onDeleteClick = {
            coroutineScope.launch {
                // As with save, the cat is deleted before leaving.
                model.deleteCat()
                onBackClick()
            }
        },
    )
}
