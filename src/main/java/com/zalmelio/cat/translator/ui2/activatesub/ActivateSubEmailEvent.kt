package com.zalmelio.cat.translator.ui2.activatesub

/** One-shot events from the Activate Subscription email screen. */
sealed interface ActivateSubEmailEvent {
    /**
     * Email accepted — proceed to the code entry screen.
     *
     * @property code the validation code for the email.
     */
    data class Proceed(val email: String, val code: Int) : ActivateSubEmailEvent

    /** Error outcomes of the email check. */
    sealed interface Error : ActivateSubEmailEvent {
        /** The email was not found. */
        data object EmailNotFound : Error
        /** Network failure. */
        data object NetworkError : Error
    }
}
