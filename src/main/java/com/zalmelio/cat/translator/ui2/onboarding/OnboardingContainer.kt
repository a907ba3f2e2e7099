package com.zalmelio.cat.translator.ui2.onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalmelio.cat.translator.data.repository.AmplitudeRepository
import com.zalmelio.cat.translator.data.repository.Event
import com.zalmelio.cat.translator.domain.subscription.SubscriptionStateRepository
import com.zalmelio.cat.translator.ui.onboarding.OnboardingScreen
import com.zalmelio.cat.translator.ui2.paywall.PaywallChainPlacements
import com.zalmelio.cat.translator.ui2.paywall.PaywallContainer
import com.zalmelio.cat.translator.ui2.survey.Survey2Route
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Hosts the onboarding flow: renders the screen for the current
 * [OnboardingStep] of the [OnboardingContainerViewModel], logs the flow
 * start and completion events and calls [onFinished] once the flow
 * reaches [OnboardingStep.Done].
 */
@Composable
fun OnboardingContainer(
    flow: OnboardingFlow,
    onFinished: () -> Unit,
    onSignIn: () -> Unit,
) {
    val amplitude: AmplitudeRepository = koinInject()
    val subscriptionStateRepository: SubscriptionStateRepository = koinInject()
    // Remembered so the first chain below reads p1, s1 and u1 from the same instance handed to the
    // view model.
    val placements = remember { OnboardingPlacements() }
    val viewModel = koinViewModel<OnboardingContainerViewModel> {
        parametersOf(flow, placements)
    }
    // Collection pauses below STARTED, so a subscription change made in the background is applied
    // on return.
    val subscriptionState by subscriptionStateRepository.state.collectAsStateWithLifecycle()

    // Latched so `onFinished` fires only once.
    val didFinish = remember { mutableStateOf(false) }

    // Keyed on Unit, so the start event is logged once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        amplitude.logEvent(
            Event.onboarding_flow_started,
            mapOf("flow" to flow.name),
        )
    }

    // The system back button is swallowed during the flow.
    BackHandler { }

    // A subscription that becomes active while on Onboarding 1 counts as a
    // sign-in on that step.
    LaunchedEffect(subscriptionState.isSubscribed, viewModel.currentStep) {
        // Keying on both values covers a subscription already active when Onboarding 1 appears and
        // one that activates while it is shown.
        if (subscriptionState.isSubscribed && viewModel.currentStep is OnboardingStep.Onboarding1) {
            viewModel.onOnboarding1SignIn()
        }
    }

    // Emit `onboarding_flow_completed` and fire `onFinished` exactly once
    // on the first transition into `Done`.
    LaunchedEffect(viewModel.currentStep) {
        if (viewModel.currentStep is OnboardingStep.Done && !didFinish.value) {
            // The latch is set before logging and calling onFinished, so a recomposition triggered
            // by onFinished cannot pass the check a second time.
            didFinish.value = true
            amplitude.logEvent(
                Event.onboarding_flow_completed,
                mapOf(
                    "flow" to flow.name,
                    "second_chain_main" to viewModel.secondChainMain.orEmpty(),
                ),
            )
            onFinished()
        }
    }

    // Binding the step to current lets the SecondPaywallChain branch smart-cast and read its own
    // placements.
    when (val current = viewModel.currentStep) {
        OnboardingStep.FirstPaywallChain -> {
            PaywallContainer(
                PaywallChainPlacements(
                    placements.p1,
                    placements.s1,
                    placements.u1,
                ),
                flow,
                1,
                { viewModel.onFirstPaywallChainDone() },
            )
        }

        OnboardingStep.Onboarding1 -> {
            OnboardingScreen(
                { viewModel.onOnboarding1Complete() },
                onSignIn,
            )
        }

        OnboardingStep.Onboarding2 -> {
            Survey2Route(
                amplitude,
                onSurveyComplete = { viewModel.onOnboarding2Complete() },
                onNavUp = { },
            )
        }

        is OnboardingStep.SecondPaywallChain -> {
            PaywallContainer(
                current.placements,
                flow,
                2,
                { viewModel.onSecondPaywallChainDone() },
            )
        }

        OnboardingStep.Done -> {
            // Nothing to render; completion is handled by the effect above.
        }
    }
}
