/*
 * Shows one position in an onboarding paywall chain, choosing which placement to display from the
 * view model's current step. PaywallContainer reads effectivePlacements and currentStep from a
 * keyed view model, renders the matching placement through StepHost, and passes the purchase,
 * close and load-failure callbacks back to the view model. Each shown placement logs a step event,
 * and reaching Done logs a completion event and then calls onDone. A missing optional placement,
 * or one rejected by shouldDisplay, is reported to the view model as a load failure.
 */
package com.zalmelio.cat.translator.ui2.paywall

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.zalmelio.cat.translator.data.repository.AmplitudeRepository
import com.zalmelio.cat.translator.data.repository.Event
import com.zalmelio.cat.translator.isDebug
import com.zalmelio.cat.translator.ui.adapty.AdaptyPaywallHost
import com.zalmelio.cat.translator.ui.adapty.SpecialOfferOverlay
import com.zalmelio.cat.translator.ui2.onboarding.OnboardingFlow
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun PaywallContainer(
    placements: PaywallChainPlacements,
    flow: OnboardingFlow,
    chainIndex: Int,
    onDone: () -> Unit,
) {
    val amplitude = koinInject<AmplitudeRepository>()
    // The key combines the flow name, chain index and main placement, so each chain position gets
    // its own view model instance; placements reach it as a Koin parameter when it is created.
    val vm: PaywallContainerViewModel = koinViewModel(key = "paywall_container_${flow.name}_${chainIndex}_${placements.main}") {
        parametersOf(placements)
    }
    val effective = vm.effectivePlacements
    val step = vm.currentStep

    // Keyed on step, so completion is logged and onDone called once when the step becomes Done; a
    // null outcome is logged as "closed_no_purchase".
    LaunchedEffect(step) {
        if (step is PaywallChainStep.Done) {
            amplitude.logEvent(
                Event.paywall_chain_completed,
                mapOf(
                    "flow" to flow.name,
                    "chain_index" to chainIndex,
                    "outcome" to (vm.outcome?.name ?: "closed_no_purchase"),
                ),
            )
            onDone()
        }
    }

    when (step) {
        // Both steps show the main placement, and SpecialOffer also draws the offer overlay above
        // it inside the Box.
        PaywallChainStep.Main, PaywallChainStep.SpecialOffer -> {
            // Main and SpecialOffer share this branch and key, so moving from Main to SpecialOffer
            // does not log the step again.
            LaunchedEffect(effective.main) {
                logChainStep(amplitude, effective.main, flow, chainIndex)
            }
            Box {
                StepHost(
                    placementId = effective.main,
                    shouldDisplay = vm::shouldDisplay,
                    onPurchased = vm::onPurchased,
                    onClosed = vm::onClosed,
                    onLoadFailed = vm::onLoadFailed,
                )
                if (step is PaywallChainStep.SpecialOffer) {
                    SpecialOfferOverlay(onAccepted = { vm.onSpecialOfferAccepted() })
                }
            }
        }
        PaywallChainStep.Special -> {
            // Special placement is optional; if it is missing, treat it as a load failure.
            val special = effective.special
            if (special == null) {
                // Keyed on Unit, so the failure is reported once when this branch enters
                // composition, not on every recomposition.
                LaunchedEffect(Unit) { vm.onLoadFailed() }
            } else {
                LaunchedEffect(special) {
                    logChainStep(amplitude, special, flow, chainIndex)
                }
                StepHost(
                    placementId = special,
                    shouldDisplay = vm::shouldDisplay,
                    onPurchased = vm::onPurchased,
                    onClosed = vm::onClosed,
                    onLoadFailed = vm::onLoadFailed,
                )
            }
        }
        PaywallChainStep.Upsell -> {
            val upsell = effective.upsell
            if (upsell == null) {
                // As with Special, a missing upsell placement is reported as a load failure.
                LaunchedEffect(Unit) { vm.onLoadFailed() }
            } else {
                LaunchedEffect(upsell) {
                    logChainStep(amplitude, upsell, flow, chainIndex)
                }
                StepHost(
                    placementId = upsell,
                    shouldDisplay = vm::shouldDisplay,
                    onPurchased = vm::onPurchased,
                    onClosed = vm::onClosed,
                    onLoadFailed = vm::onLoadFailed,
                )
            }
        }
        // Nothing is drawn here; the effect above handles completion.
        PaywallChainStep.Done -> Unit
    }
}

/**
 * Logs the step-shown event with the placement id, flow name and chain index.
 */
private fun logChainStep(
    amplitude: AmplitudeRepository,
    placementId: String,
    flow: OnboardingFlow,
    chainIndex: Int,
) {
    amplitude.logEvent(
        Event.paywall_chain_step_shown,
        mapOf(
            "placement_id" to placementId,
            "flow" to flow.name,
            "chain_index" to chainIndex,
        ),
    )
}

@Composable
private fun StepHost(
    placementId: String,
    shouldDisplay: (String) -> Boolean,
    onPurchased: () -> Unit,
    onClosed: () -> Unit,
    onLoadFailed: () -> Unit,
) {
    // A rejected placement is not shown; onLoadFailed runs from an effect keyed on placementId
    // rather than during composition, and the early return keeps AdaptyPaywallHost out of the
    // tree.
    if (!shouldDisplay(placementId)) {
        LaunchedEffect(placementId) {
            if (isDebug()) println("PaywallDebug: StepHost SKIPPED placementId=$placementId reason=shouldDisplay=false")
            onLoadFailed()
        }
        return
    }
    AdaptyPaywallHost(
        placementId = placementId,
        onPurchased = onPurchased,
        onClosed = onClosed,
        onLoadFailed = onLoadFailed,
    )
}
