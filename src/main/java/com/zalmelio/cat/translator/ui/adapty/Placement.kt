/*
 * Placement identifiers whose name strings resolvePaywallChain compares and returns, so renaming a
 * constant changes those strings.
 */
package com.zalmelio.cat.translator.ui.adapty

enum class Placement {
    GENERAL_CONFIG,
    REVIEW,
    onboarding,
    survey,
    survey_special,
    survey_upsell,
    special,
    main,
    upsell,
    tokens,
    tokens_special,
    tokens_upsell,
    games,
    games_special,
    games_upsell,
    subscription_canceled,
    translation_style,
}
