package com.zalmelio.cat.translator.ui2.paywall

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.zalmelio.cat.translator.domain.config.AppConfigRepository
import com.zalmelio.cat.translator.domain.paywall.PaywallDisplayRules
import com.zalmelio.cat.translator.domain.subscription.SubscriptionStateRepository

class PaywallContainerViewModel(
    placements: PaywallChainPlacements,
    private val displayRules: PaywallDisplayRules,
    private val subscriptionState: SubscriptionStateRepository,
    appConfig: AppConfigRepository,
) : ViewModel() {
    // Force "review" placement in chain while gated app-config deems review paywall visible.
    // Otherwise owner-provided placements apply verbatim.
    val effectivePlacements: PaywallChainPlacements =
        if (appConfig.config.value.shouldShowReviewPaywall) {
            // Special and upsell default to null, so the review chain is Main alone. This is read
            // once at construction, so later config changes do not apply.
            PaywallChainPlacements(main = "REVIEW")
        } else {
            placements
        }
    /**
     * These follow effectivePlacements, not the constructor argument, so the review chain never
     * reaches Special or Upsell.
     */
    private val hasSpecial: Boolean get() = effectivePlacements.special != null
    private val hasUpsell: Boolean get() = effectivePlacements.upsell != null

    // Snapshot display decisions per placementId for the lifetime of the VM.
    private val shouldShowCache = mutableMapOf<String, Boolean>()

    /**
     * The first answer per placementId is kept, so later subscription changes cannot flip a
     * decision already made.
     */
    fun shouldDisplay(placementId: String): Boolean = shouldShowCache.getOrPut(placementId) {
        val current = subscriptionState.state.value
        displayRules.shouldDisplay(
            placementId,
            isSubscribed = current.isSubscribed,
            hasGamesAccess = current.hasGamesAccess,
        )
    }

    // Start directly at Main; chain decides advance-or-done in callbacks.
    var currentStep: PaywallChainStep by mutableStateOf(PaywallChainStep.Main)
        private set

    // Set by purchases; falls back to closed_no_purchase when the chain reaches Done without one.
    var outcome: PaywallChainOutcome? = null
        private set

    /** SpecialOffer accepted → show Special. */
    fun onSpecialOfferAccepted() {
        // Acceptance outside SpecialOffer is ignored, so a late callback cannot reopen Special.
        if (currentStep is PaywallChainStep.SpecialOffer) {
            currentStep = PaywallChainStep.Special
        }
    }

    /** Record the step-specific outcome and advance to Upsell or Done. */
    fun onPurchased() {
        // Buying from SpecialOffer counts as the main purchase. A later purchase overwrites an
        // earlier one, e.g. Main then Upsell ends as purchased_upsell.
        when (currentStep) {
            is PaywallChainStep.Main -> outcome = PaywallChainOutcome.purchased_main
            is PaywallChainStep.SpecialOffer -> outcome = PaywallChainOutcome.purchased_main
            is PaywallChainStep.Special -> outcome = PaywallChainOutcome.purchased_special
            is PaywallChainStep.Upsell -> outcome = PaywallChainOutcome.purchased_upsell
            is PaywallChainStep.Done -> {}
        }
        // Upsell is reached only after a purchase; closing never leads to it.
        currentStep = when (currentStep) {
            is PaywallChainStep.Main,
            is PaywallChainStep.SpecialOffer,
            is PaywallChainStep.Special,
                -> if (hasUpsell) PaywallChainStep.Upsell else PaywallChainStep.Done
            is PaywallChainStep.Upsell -> PaywallChainStep.Done
            is PaywallChainStep.Done -> currentStep
        }
        finalizeIfDone()
    }

    /** Advance per chain rules on close. */
    fun onClosed() {
        // Declining the offer still shows Special, the same as accepting it.
        currentStep = when (currentStep) {
            is PaywallChainStep.Main -> if (hasSpecial) PaywallChainStep.SpecialOffer else PaywallChainStep.Done
            is PaywallChainStep.SpecialOffer -> PaywallChainStep.Special
            is PaywallChainStep.Special -> PaywallChainStep.Done
            is PaywallChainStep.Upsell -> PaywallChainStep.Done
            is PaywallChainStep.Done -> PaywallChainStep.Done
        }
        finalizeIfDone()
    }

    /** Advance past the step that failed to load; a failed Main skips the special offer. */
    fun onLoadFailed() {
        // A failed SpecialOffer ends the chain rather than falling back to Special.
        currentStep = when (currentStep) {
            is PaywallChainStep.Main -> if (hasSpecial) PaywallChainStep.Special else PaywallChainStep.Done
            is PaywallChainStep.SpecialOffer -> PaywallChainStep.Done
            is PaywallChainStep.Special -> PaywallChainStep.Done
            is PaywallChainStep.Upsell -> PaywallChainStep.Done
            is PaywallChainStep.Done -> PaywallChainStep.Done
        }
        finalizeIfDone()
    }

    private fun finalizeIfDone() {
        // The null check keeps any purchase outcome, so only a chain without a purchase ends as
        // closed_no_purchase.
        if (currentStep is PaywallChainStep.Done && outcome == null) {
            outcome = PaywallChainOutcome.closed_no_purchase
        }
    }
}
