/*
 * Defines the app's navigation graph: a composable starting at the splash route maps each string
 * route to a screen and turns the screens' callbacks into NavController calls. Section screens
 * show an interstitial ad keyed by the target route before navigating, and they drop their own
 * entry from the back stack, so moving between sections does not pile up entries. Paywalls open
 * through the top-level openPaywall function. It reads the current config and subscription
 * snapshots, applies the display rules and the paywall cache, and only then pushes the
 * AdaptyPaywall route over the current screen. The football screens return a picked team by
 * writing it into the previous back stack entry's saved state, which the receiving route reads and
 * then clears.
 */
package com.zalmelio.cat.translator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.zalmelio.cat.translator.data.repository.AmplitudeRepository
import com.zalmelio.cat.translator.data.repository.Event
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import com.zalmelio.cat.translator.domain.config.AppConfigRepository
import com.zalmelio.cat.translator.domain.config.UserSessionRepository
import com.zalmelio.cat.translator.domain.paywall.PaywallCache
import com.zalmelio.cat.translator.domain.paywall.PaywallDisplayRules
import com.zalmelio.cat.translator.domain.paywall.PaywallPrefetcher
import com.zalmelio.cat.translator.domain.subscription.SubscriptionStateRepository
import com.zalmelio.cat.translator.service.AdMobService
import com.zalmelio.cat.translator.ui.adapty.AdaptyOnboardingScreen
import com.zalmelio.cat.translator.ui.adapty.AdaptyPaywall
import com.zalmelio.cat.translator.ui.adapty.AdaptyPaywallDestination
import com.zalmelio.cat.translator.ui.adapty.resolvePaywallChain
import com.zalmelio.cat.translator.ui.game.GameType
import com.zalmelio.cat.translator.ui.game.NewGamesScreen
import com.zalmelio.cat.translator.ui.game.PlayGameRoute
import com.zalmelio.cat.translator.ui.history.HistoryRoute
import com.zalmelio.cat.translator.ui.magic.MagicScreen
import com.zalmelio.cat.translator.ui.magic.football.FootballMoreTeamsDestination
import com.zalmelio.cat.translator.ui.magic.football.FootballMoreTeamsScreen
import com.zalmelio.cat.translator.ui.magic.football.FootballTeamDestination
import com.zalmelio.cat.translator.ui.magic.football.FootballTeamScreen
import com.zalmelio.cat.translator.ui.magic.generate.GenerateDestination
import com.zalmelio.cat.translator.ui.magic.generate.GenerateScreen
import com.zalmelio.cat.translator.ui.profile.ProfileEditDestination
import com.zalmelio.cat.translator.ui.profile.ProfileEditRoute
import com.zalmelio.cat.translator.ui.profile.ProfileListRoute
import com.zalmelio.cat.translator.ui.settings.SettingsRoute
import com.zalmelio.cat.translator.ui.splash.SplashScreen
import com.zalmelio.cat.translator.ui.update.UpdateScreen
import com.zalmelio.cat.translator.ui2.activatesub.ActivateSubCodeDestination
import com.zalmelio.cat.translator.ui2.activatesub.ActivateSubCodeScreen
import com.zalmelio.cat.translator.ui2.activatesub.ActivateSubEmailScreen
import com.zalmelio.cat.translator.ui2.chat.ChatRoute
import com.zalmelio.cat.translator.ui2.language.LanguageRoute
import com.zalmelio.cat.translator.ui2.onboarding.OnboardingContainer
import com.zalmelio.cat.translator.ui2.onboarding.OnboardingContainerDestination
import com.zalmelio.cat.translator.ui2.onboarding.OnboardingFlow
import com.zalmelio.cat.translator.ui2.sounds.SoundsRoute
import com.zalmelio.cat.translator.ui2.style.StyleRoute
import com.zalmelio.cat.translator.ui2.survey.Survey2Route
import org.koin.compose.koinInject

@Composable
fun CatTranslatorNavHost(
    navController: NavHostController,
    preferencesRepository: PreferencesRepository,
    adMobService: AdMobService
) {
    // Most dependencies are resolved from Koin inside the composable, while preferencesRepository
    // and adMobService are supplied by the caller.
    val appConfigRepository = koinInject<AppConfigRepository>()
    val subscriptionStateRepository = koinInject<SubscriptionStateRepository>()
    val paywallCache = koinInject<PaywallCache>()
    val paywallDisplayRules = koinInject<PaywallDisplayRules>()
    val paywallPrefetcher = koinInject<PaywallPrefetcher>()
    val amplitudeRepository = koinInject<AmplitudeRepository>()
    val userSessionRepository = koinInject<UserSessionRepository>()
    // Collected as Compose state, so the lambdas below read the subscription flags from the latest
    // recomposition when they run, such as the games access check and the home prefetch after
    // onboarding.
    val subscriptionState by subscriptionStateRepository.state.collectAsStateWithLifecycle()
    // The user id may be null, and the generate route passes an empty string in that case.
    val userId by userSessionRepository.userId.collectAsStateWithLifecycle()

    // Binds the injected dependencies once so that screens only pass a placement id. No caller in
    // this graph uses the Boolean result, so a refused paywall leaves the user wherever the
    // preceding navigation put them.
    val openPaywall: (String) -> Boolean = { placementId ->
        openPaywall(
            placementId = placementId,
            appConfigRepository = appConfigRepository,
            subscriptionStateRepository = subscriptionStateRepository,
            paywallCache = paywallCache,
            paywallDisplayRules = paywallDisplayRules,
            navController = navController
        )
    }

    NavHost(
        navController = navController,
        startDestination = "splash",
    ) {
        composable(route = "splash") {
            // In openMainScreen the order matters: vocabulary is navigated to first and the
            // paywall is pushed on top of it, so closing the paywall pops back to vocabulary.
            SplashScreen(
                preferencesRepository = preferencesRepository,
                openOnboardingContainer = { flow ->
                    navController.navigate(OnboardingContainerDestination.createRoute(flow)) {
                        popUpTo(0)
                    }
                },
                openMainScreen = {
                    navController.navigate("vocabulary") { popUpTo(0) }
                    openPaywall("main")
                },
                openUpdateScreen = {
                    navController.navigate("update") { popUpTo(0) }
                }
            )
        }

        composable(route = "profile") {
            // The interstitial ad request runs before navigate and is keyed by the destination
            // route. Editing a cat uses the fixed key profile_edit.
            ProfileListRoute(
                navigateToRoute = { route ->
                    adMobService.showInterstitialAdWhenReady(route)
                    navController.navigate(route) {
                        // Removes the profile entry itself, so a section switch replaces it. For
                        // example, going from profile to history leaves history sitting on
                        // whatever was below profile.
                        popUpTo("profile") { inclusive = true }
                    }
                },
                navigateToSettings = { navController.navigate("settings") },
                navigateToCatUpdate = { catId ->
                    adMobService.showInterstitialAdWhenReady("profile_edit")
                    navController.navigate("profile_edit/${catId}")
                },
                navigateToCreateCat = { navController.navigate("create_cat") },
                navigateToSpecialPaywall = { openPaywall("special") },
                navigateToMainPaywall = { openPaywall("main") }
            )
        }
        // The catId argument is declared as an Int, so the profile_edit/${catId} route built above
        // must carry a value that parses as an Int.
        composable(
            route = ProfileEditDestination.routeWithArgs,
            arguments = listOf(navArgument("catId") {
                type = NavType.IntType
            })
        ) {
            // The screen gets only a back callback here and is not handed catId directly.
            ProfileEditRoute(onBackClick = { navController.popBackStack() })
        }

        composable(route = "create_cat") {
            // Cat creation reuses the survey without its begin screen. Finishing the survey and
            // navigating up both just pop back to the screen that opened it.
            Survey2Route(
                null,
                showBeginScreen = false,
                onSurveyComplete = {
                    navController.popBackStack()
                },
                onNavUp = {
                    navController.popBackStack()
                },
            )
        }

        // Settings has no navigation callbacks and is reached only by pushing it from the profile
        // and history screens.
        composable(
            route = "settings",
            content = {
                SettingsRoute()
            }
        )

        composable(route = "history") {
            HistoryRoute(
                navigateToRoute = { route ->
                    adMobService.showInterstitialAdWhenReady(route)
                    navController.navigate(route) {
                        // Like profile, history removes its own entry when switching sections.
                        popUpTo("history") { inclusive = true }
                    }
                },
                navigateToSettings = { navController.navigate("settings") },
                navigateToSpecialPaywall = { openPaywall("special") },
                navigateToMainPaywall = { openPaywall("main") }
            )
        }

        composable(route = "vocabulary") {
            // Vocabulary is where the splash main path and both onboarding exits land, and it
            // removes itself from the stack on a tab switch.
            SoundsRoute(onTabSelected = { route ->
                adMobService.showInterstitialAdWhenReady(route)
                navController.navigate(route) {
                    popUpTo("vocabulary") { inclusive = true }
                }
            })
        }

        composable(route = "language2") {
            LanguageRoute(
                onBack = { navController.popBackStack() },
            )
        }

        composable(route = "style") {
            StyleRoute(
                onBack = { navController.popBackStack() },
            )
        }

        composable(route = "new_games") {
            NewGamesScreen(
                navigateToRoute = { route ->
                    adMobService.showInterstitialAdWhenReady(route)
                    navController.navigate(route) {
                        popUpTo("new_games") { inclusive = true }
                    }
                },
                navigateToGame = { gameType ->
                    amplitudeRepository.logEvent(Event.games_play_click)
                    if (subscriptionState.hasGamesAccess) {
                        adMobService.showInterstitialAdWhenReady("play_game")
                        // The interpolated value must be a GameType constant name for the EnumType
                        // argument of play_game to parse it.
                        navController.navigate("play_game/$gameType")
                    } else {
                        openPaywall("games")
                    }
                }
            )
        }

        composable(
            route = "play_game/{game_type}",
            arguments = listOf(navArgument("game_type") { type = NavType.EnumType(GameType::class.java) })
        ) {
            // The game_type argument is parsed into a GameType on the entry, but PlayGameRoute
            // receives only a back callback here.
            PlayGameRoute(onClickBack = { navController.popBackStack() })
        }

        composable(route = "chat") {
            ChatRoute(
                onNavigate = { route ->
                    adMobService.showInterstitialAdWhenReady(route)
                    navController.navigate(route) {
                        // Chat follows the same pattern as the other sections: an ad keyed by
                        // route, then it removes its own entry.
                        popUpTo("chat") { inclusive = true }
                    }
                }
            )
        }


        composable(route = "magic") {
            MagicScreen(
                navigateToRoute = { route ->
                    adMobService.showInterstitialAdWhenReady(route)
                    navController.navigate(route) {
                        // Only the section switch removes magic. Upload and football team are
                        // pushed on top of it, so back returns to magic.
                        popUpTo("magic") { inclusive = true }
                    }
                },
                navigateToUpload = { promptId ->
                    navController.navigate(GenerateDestination.createRoute(promptId))
                },
                navigateToFootballTeam = { promptId ->
                    navController.navigate(FootballTeamDestination.createRoute(promptId))
                }
            )
        }

        // prompt is a required path segment, and team is an optional query parameter that defaults
        // to null, so a route without ?team= still matches.
        composable(
            route = "generate/{prompt}?team={team}",
            arguments = listOf(
                navArgument("prompt") { type = NavType.StringType },
                navArgument("team") {
                    type = NavType.StringType
                    nullable = true
                    defaultValue = null
                }
            )
        ) { backStackEntry ->
            val prompt = backStackEntry.arguments?.getString("prompt") ?: ""
            val footballTeam = backStackEntry.arguments?.getString("team")

            // Observe football team result from saved state handle
            val footballTeamResult by backStackEntry.savedStateHandle
                .getStateFlow<String?>(FootballMoreTeamsDestination.RESULT_KEY, null)
                .collectAsStateWithLifecycle()

            // Consume the team picked on the more-teams screen
            LaunchedEffect(footballTeamResult) {
                if (footballTeamResult != null) {
                    // The key is cleared once a non-null pick has been seen, so the pick does not
                    // stay in this entry's saved state.
                    backStackEntry.savedStateHandle.remove<String>(FootballMoreTeamsDestination.RESULT_KEY)
                }
            }

            // initialTeamId comes from the route and moreTeamsResultTeamId from the more-teams
            // screen. GenerateScreen receives them as separate inputs.
            GenerateScreen(
                userId = userId ?: "",
                promptId = prompt,
                onClickBack = {
                    navController.popBackStack()
                },
                navigateToTokensPaywall = { openPaywall("tokens") },
                initialTeamId = footballTeam,
                moreTeamsResultTeamId = footballTeamResult,
                onMoreTeamsResult = { selectedId ->
                    navController.navigate(FootballMoreTeamsDestination.createRoute(selectedId))
                }
            )
        }

        composable(
            route = "football_team/{prompt}",
            arguments = listOf(navArgument("prompt") { type = NavType.StringType })
        ) { backStackEntry ->
            val prompt = backStackEntry.arguments?.getString("prompt") ?: ""
            
            // Observe football team result from saved state handle
            val footballTeamResult by backStackEntry.savedStateHandle
                .getStateFlow<String?>(FootballMoreTeamsDestination.RESULT_KEY, null)
                .collectAsStateWithLifecycle()

            // Consume the team picked on the more-teams screen
            LaunchedEffect(footballTeamResult) {
                if (footballTeamResult != null) {
                    backStackEntry.savedStateHandle.remove<String>(FootballMoreTeamsDestination.RESULT_KEY)
                }
            }

            // Choosing a team here pushes generate with both the prompt and the team id. A
            // more-teams pick arrives through the same saved-state key that generate uses.
            FootballTeamScreen(
                promptId = prompt,
                moreTeamsResultTeamId = footballTeamResult,
                onClickBack = {
                    navController.popBackStack()
                },
                navigateToMoreTeams = { selectedId ->
                    navController.navigate(FootballMoreTeamsDestination.createRoute(selectedId))
                },
                navigateToUpload = { teamId ->
                    navController.navigate(GenerateDestination.createRoute(prompt, teamId))
                },
                navigateToTokensPaywall = { openPaywall("tokens") }
            )
        }

        // selected is optional and defaults to null when the query parameter is absent. The screen
        // then gets an empty string.
        composable(
            route = "football_more_teams?selected={selected}",
            arguments = listOf(navArgument("selected") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            })
        ) {
            val selected = it.arguments?.getString("selected")

            // onTeamSelected writes team.id into the previous entry's saved state before popping,
            // so whichever of generate or football_team opened this screen sees it under
            // RESULT_KEY. If there is no previous entry, nothing is written, but the pop still
            // happens.
            FootballMoreTeamsScreen(
                selectedTeamId = selected ?: "",
                onClickBack = {
                    navController.popBackStack()
                },
                onTeamSelected = { team ->
                    navController.previousBackStackEntry?.savedStateHandle?.set(FootballMoreTeamsDestination.RESULT_KEY, team.id)
                    navController.popBackStack()
                },
                navigateToTokensPaywall = { openPaywall("tokens") }
            )
        }


        composable(route = "update") {
            // The update screen gets no navigation callbacks, so the graph offers no way out of
            // it.
            UpdateScreen()
        }

        // Adapty SDK onboarding and paywall routes
        composable(route = "AdaptyOnboardingView") {
            // Closing only pops. Finishing lands on vocabulary and then opens the onboarding
            // paywall over it, the same order as the splash main path.
            AdaptyOnboardingScreen(
                onClosed = { navController.popBackStack() },
                onFinished = {
                    navController.navigate("vocabulary") { popUpTo(0) }
                    openPaywall("onboarding")
                }
            )
        }

        composable(
            route = "onboarding_container/{flow}",
            arguments = listOf(navArgument("flow") { type = NavType.EnumType(OnboardingFlow::class.java) })
        ) { entry ->
            val flow = entry.arguments?.getSerializable("flow") as? OnboardingFlow ?: OnboardingFlow.A
            // Unlike the Adapty onboarding exit, finishing here opens no paywall. It only asks the
            // prefetcher to prepare the home paywalls using the current subscription flags.
            OnboardingContainer(
                flow = flow,
                onFinished = {
                    navController.navigate("vocabulary") {
                        // The string is the destination's route template, so the container entry
                        // is popped whichever flow it was opened with.
                        popUpTo("onboarding_container/{flow}") { inclusive = true }
                    }
                    paywallPrefetcher.prefetchHome(subscriptionState.isSubscribed, subscriptionState.isTrialCanceled, subscriptionState.hasGamesAccess)
                },
                onSignIn = { navController.navigate("activate_sub_email") }
            )
        }

        composable(route = "activate_sub_email") {
            // This is the first sign-in step. It passes the email and code on to the code screen's
            // route.
            ActivateSubEmailScreen(
                onBack = { navController.popBackStack() },
                onContinue = { email, code ->
                    navController.navigate(ActivateSubCodeDestination.createRoute(email, code))
                }
            )
        }

        // The second segment must parse as an Int; createRoute fills it with the validation code.
        composable(
            route = "activate_sub_code/{email}/{code}",
            arguments = listOf(
                navArgument("email") { type = NavType.StringType },
                navArgument("code") { type = NavType.IntType }
            )
        ) {
            // On activation the stack is popped through activate_sub_email inclusive. This removes
            // both sign-in screens and returns to the screen that opened the email step, such as
            // the onboarding container.
            ActivateSubCodeScreen(
                onBack = { navController.popBackStack() },
                onActivated = { navController.popBackStack("activate_sub_email", inclusive = true) },
            )
        }

        composable(
            route = "AdaptyPaywall/{placementId}",
            arguments = listOf(navArgument("placementId") { type = NavType.StringType })
        ) { backStackEntry ->
            val placementId = backStackEntry.arguments?.getString("placementId") ?: ""
            // Closing pops the paywall, which returns to the screen it was pushed over.
            AdaptyPaywall(
                placementId = placementId,
                onClose = { navController.popBackStack() }
            )
        }
    }
}

/**
 * Checks whether the paywall resolved for [placementId] may be shown and, if so,
 * navigates to AdaptyPaywall.
 *
 * @return true when the paywall was opened.
 */
fun openPaywall(
    placementId: String,
    appConfigRepository: AppConfigRepository,
    subscriptionStateRepository: SubscriptionStateRepository,
    paywallCache: PaywallCache,
    paywallDisplayRules: PaywallDisplayRules,
    navController: NavController
): Boolean {
    // Reads the current StateFlow values once instead of observing them, so the decision reflects
    // the state at the moment of the call.
    val config = appConfigRepository.config.value
    val subscriptionState = subscriptionStateRepository.state.value
    // The trigger placement is resolved into a chain that depends on a canceled trial and the
    // review-paywall flag. The chain's main placement drives both checks below.
    val effectivePlacements = resolvePaywallChain(
        triggerPlacementId = placementId,
        isTrialCanceled = subscriptionState.isTrialCanceled,
        shouldShowReviewPaywall = config.shouldShowReviewPaywall
    )
    // The first gate checks whether this placement should show, given subscription and games
    // access. If it fails, the function returns false without touching the cache or navigating.
    val shouldShow = paywallDisplayRules.shouldDisplay(
        effectivePlacements.main,
        subscriptionState.isSubscribed,
        subscriptionState.hasGamesAccess
    )
    if (!shouldShow) return false
    // On a cache miss paywallData is null, so both flags below become false and canDisplay decides
    // for a paywall that has neither config.
    val paywallData = paywallCache.get(effectivePlacements.main)
    val hasViewConfig = paywallData?.paywallViewConfig != null
    val hasRemoteConfig = paywallData?.paywallRemoteConfig != null
    if (!paywallDisplayRules.canDisplay(hasViewConfig, hasRemoteConfig)) return false
    // Navigation happens only after both gates pass, and the route is built from the placementId
    // argument.
    navController.navigate(AdaptyPaywallDestination.createRoute(placementId))
    return true
}
