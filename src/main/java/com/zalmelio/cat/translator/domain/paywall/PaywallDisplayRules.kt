package com.zalmelio.cat.translator.domain.paywall

/**
 * Per-placement display rules — when paywalls should be shown to the user.
 * Conditions evaluated before loading the paywall (cheap checks).
 */
class PaywallDisplayRules {

    /**
     * Check whether the paywall for [placementId] should be displayed
     * based on the current quick user state.
     */
    fun shouldDisplay(
        placementId: String,
        isSubscribed: Boolean,
        hasGamesAccess: Boolean,
    ): Boolean {
        // An unknown or misspelled placement id falls to the else branch and is hidden from
        // subscribers, so any new placement meant to show to everyone must be listed here. Only
        // the games placements look at games access, and isSubscribed matters only for ids not
        // listed.
        return when (placementId) {
            // Tokens paywalls can be displayed without restrictions
            "tokens" -> { true }
            "tokens_special" -> { true }

            // Games paywalls can only be displayed if the user doesn't have games access yet
            "games" -> { !hasGamesAccess }
            "games_special" -> { !hasGamesAccess }

            // Games upsell paywall — can be displayed without restrictions
            "games_upsell" -> { true }

            // Survey paywalls — can be displayed without restrictions
            "survey" -> { true }
            "survey_upsell" -> { true }
            "survey_special" -> { true }

            // These paywalls can be displayed without restrictions
            "subscription_canceled" -> { true }
            "upsell" -> { true }
            "translation_style" -> { true }
            "onboarding" -> { true }

            // Other paywalls can only be displayed if the user hasn't subscribed yet
            else -> { !isSubscribed }
        }
    }

    /**
     * Checks if there's enough data to display the paywall - e.g. if the remote config has fetched and loaded
     */
    fun canDisplay(hasViewConfig: Boolean, hasRemoteConfig: Boolean): Boolean {
        // Paywall can be displayed if we have a view configuration OR a remote config
        return  hasViewConfig || hasRemoteConfig
    }
}
