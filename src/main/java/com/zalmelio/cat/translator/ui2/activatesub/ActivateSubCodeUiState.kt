/*
 * Screen state with the entered code as a String; of the flags, only resendEnabled starts true.
 */
package com.zalmelio.cat.translator.ui2.activatesub

data class ActivateSubCodeUiState(
    val code: String = "",
    val isComplete: Boolean = false,
    val isLoading: Boolean = false,
    val activateEnabled: Boolean = false,
    val resendEnabled: Boolean = true,
)
