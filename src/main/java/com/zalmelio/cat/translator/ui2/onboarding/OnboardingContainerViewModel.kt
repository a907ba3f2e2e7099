package com.zalmelio.cat.translator.ui2.onboarding

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.zalmelio.cat.translator.domain.subscription.SubscriptionStateRepository
import com.zalmelio.cat.translator.ui2.paywall.PaywallChainPlacements

/**
 * Drives the onboarding flow as a state machine.
 *
 * Initial step is always [OnboardingStep.Onboarding1]. Screens call the
 * corresponding on... methods on completion; the VM advances the state and
 * exposes [currentStep] as Compose state.
 *
 * @param flow Onboarding flow variant.
 * @param placements Paywall placement IDs for the onboarding chains.
 * @param subscriptionState Used to decide the second paywall chain placements
 *   after onboarding2.
 */
class OnboardingContainerViewModel(
    private val flow: OnboardingFlow,
    private val placements: OnboardingPlacements,
    private val subscriptionState: SubscriptionStateRepository,
) : ViewModel() {

    /**
     * Compose state, so screens observing it recompose on each transition; only the on... methods
     * below can change it.
     */
    var currentStep: OnboardingStep by mutableStateOf<OnboardingStep>(OnboardingStep.Onboarding1)
        private set

    /**
     * The main placement ID for the second paywall chain. Set when
     * [onOnboarding2Complete] is called. Null until then.
     */
    var secondChainMain: String? = null
        private set

    /** Moves from onboarding1 to the first paywall chain. */
    fun onOnboarding1Complete() {
        // Each handler ignores calls from any other step, so a repeated tap or a late callback
        // cannot skip or replay a transition.
        if (currentStep !is OnboardingStep.Onboarding1) return
        currentStep = OnboardingStep.FirstPaywallChain
    }

    /** Moves from onboarding1 straight to onboarding2, skipping the first paywall chain. */
    fun onOnboarding1SignIn() {
        if (currentStep !is OnboardingStep.Onboarding1) return
        currentStep = OnboardingStep.Onboarding2
    }

    /** Moves from the first paywall chain to onboarding2. */
    fun onFirstPaywallChainDone() {
        if (currentStep !is OnboardingStep.FirstPaywallChain) return
        currentStep = OnboardingStep.Onboarding2
    }

    /** Moves from onboarding2 to the second paywall chain. */
    fun onOnboarding2Complete() {
        if (currentStep !is OnboardingStep.Onboarding2) return
        // The subscription state is read now, not at construction, so a change during the earlier
        // steps picks the p3/s3/u3 chain.
        val step = resolveSecondStep()
        currentStep = step
        // resolveSecondStep always returns SecondPaywallChain, so this becomes the main placement,
        // e.g. "survey" or "games" with defaults. This field is not Compose state.
        secondChainMain = (step as? OnboardingStep.SecondPaywallChain)?.placements?.main
    }

    /** Finishes onboarding after the second paywall chain. */
    fun onSecondPaywallChainDone() {
        if (currentStep !is OnboardingStep.SecondPaywallChain) return
        currentStep = OnboardingStep.Done
    }

    /**
     * Chooses between the p3/s3/u3 chain and the p2/s2/u2 chain
     * based on current subscription state.
     */
    private fun resolveSecondStep(): OnboardingStep {
        // This takes a single snapshot; later subscription changes do not switch the chosen chain.
        val isPaid = subscriptionState.state.value.isSubscribed
        return if (isPaid) {
            // Already subscribed — p3/s3/u3 chain.
            OnboardingStep.SecondPaywallChain(
                PaywallChainPlacements(
                    placements.p3,
                    placements.s3,
                    placements.u3,
                ),
            )
        } else {
            // Not subscribed — p2/s2/u2 chain.
            OnboardingStep.SecondPaywallChain(
                PaywallChainPlacements(
                    placements.p2,
                    placements.s2,
                    placements.u2,
                ),
            )
        }
    }
}
