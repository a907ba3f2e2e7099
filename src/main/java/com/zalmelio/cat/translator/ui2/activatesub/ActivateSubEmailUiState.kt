package com.zalmelio.cat.translator.ui2.activatesub

/** UI state for the Activate Subscription email-entry screen. */
data class ActivateSubEmailUiState(
    val email: String = "",
    val isEmailValid: Boolean = false,
    val isLoading: Boolean = false,
    /** True when the CTA should be tappable. */
    val continueEnabled: Boolean = false,
)
