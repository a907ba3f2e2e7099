/*
 * Runs the code-entry step of subscription activation: the screen sends digits to onCodeChange,
 * calls onActivate or onResend, and observes uiState and events. The entered code and the loading
 * flag are private flows that uiState combines into one derived state. The expected code starts
 * from the navigation argument, and a successful onResend replaces it. While loading is true, each
 * input method returns early. When a review sign-in matches the email, resend skips the backend
 * and activation uses a separate call.
 */
package com.zalmelio.cat.translator.ui2.activatesub

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalmelio.cat.translator.FLOW_TIMEOUT_MILLIS
import com.zalmelio.cat.translator.domain.activatesub.ActivateSubscriptionService
import com.zalmelio.cat.translator.domain.activatesub.ValidationCodeFetcher
import com.zalmelio.cat.translator.domain.review.ReviewSignInProvider
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ActivateSubCodeViewModel(
    savedStateHandle: SavedStateHandle,
    private val activateSubscriptionService: ActivateSubscriptionService,
    private val codeFetcher: ValidationCodeFetcher,
    private val reviewSignInProvider: ReviewSignInProvider,
) : ViewModel() {

    // Navigation has already decoded the path segment createRoute encoded.
    private val email: String =
        savedStateHandle.get<String>("email").orEmpty()

    /**
     * Replaced on each successful resend; if the argument is absent it stays empty, so every
     * complete entry is reported as InvalidCode until a resend supplies a code.
     */
    private var expectedCode: String =
        savedStateHandle.get<Int>("code")?.toString().orEmpty()

    private val _code = MutableStateFlow("")
    private val _isLoading = MutableStateFlow(false)

    /** Composed fresh from the private inputs on every state change. */
    val uiState: StateFlow<ActivateSubCodeUiState> = combine(_code, _isLoading) { code, isLoading ->
        val isCodeValid = code.length == CODE_LENGTH
        // For example, code "12345" gives isComplete and activateEnabled false; "123456" while
        // loading keeps activation and resend both disabled.
        ActivateSubCodeUiState(
            code = code,
            isComplete = isCodeValid,
            isLoading = isLoading,
            activateEnabled = isCodeValid && !isLoading,
            resendEnabled = !isLoading,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(FLOW_TIMEOUT_MILLIS),
        initialValue = ActivateSubCodeUiState(),
    )

    /**
     * With no replay, events emitted while nothing collects are lost; the one-slot buffer with
     * DROP_OLDEST lets tryEmit succeed without suspending when a collector is slow.
     */
    private val _events =
        MutableSharedFlow<ActivateSubCodeEvent>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val events: SharedFlow<ActivateSubCodeEvent> = _events.asSharedFlow()

    /** True when the current review sign-in uses the entered email. */
    private fun isReviewLogin(): Boolean =
        reviewSignInProvider.current()?.email?.equals(email, ignoreCase = true) == true

    fun onCodeChange(value: String) {
        if (_isLoading.value) return
        // Non-digits are removed before truncation, so pasting "12-34 5678" yields "123456".
        _code.value = value.filter { it.isDigit() }.take(CODE_LENGTH)
    }

    fun onActivate() {
        if (_isLoading.value) return
        val code = _code.value
        if (code.length != CODE_LENGTH) return

        if (code != expectedCode) {
            _events.tryEmit(ActivateSubCodeEvent.InvalidCode)
            return
        }

        viewModelScope.launch {
            _isLoading.value = true
            try {
                // Review login: activate locally; otherwise activate for the entered email.
                if (isReviewLogin()) activateSubscriptionService.activateForReview()
                else activateSubscriptionService.activate(email)
                _events.tryEmit(ActivateSubCodeEvent.Activated)
            } finally {
                // Runs even if activation throws, so the screen does not stay in loading;
                // Activated is emitted only when the call returns normally.
                _isLoading.value = false
            }
        }
    }

    fun onResend() {
        if (_isLoading.value) return
        if (email.isEmpty()) return

        // Review login: skip the backend and report the code as resent.
        if (isReviewLogin()) {
            _events.tryEmit(ActivateSubCodeEvent.CodeResent)
            return
        }

        viewModelScope.launch {
            _isLoading.value = true
            try {
                val newCode = codeFetcher.request(email)
                if (newCode != null) {
                    expectedCode = newCode.toString()
                    // Clears digits typed for the old code so they must be entered again against
                    // the new one.
                    _code.value = ""
                    _events.tryEmit(ActivateSubCodeEvent.CodeResent)
                } else {
                    _events.tryEmit(ActivateSubCodeEvent.ResendFailed)
                }
            } finally {
                _isLoading.value = false
            }
        }
    }

    private companion object {
        const val CODE_LENGTH = 6
    }
}
