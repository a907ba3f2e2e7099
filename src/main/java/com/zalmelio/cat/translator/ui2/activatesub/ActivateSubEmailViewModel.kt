/*
 * Drives an email entry screen: text edits feed two state flows that are combined into one UI
 * state, and continue ends in either a Proceed event carrying a code or an error event. Continue
 * first checks the address against the provider's review sign-in, then asks the user lookup and,
 * on Found, the code fetcher. The loading flag is shared by every handler: while it is true, edits
 * and clears are ignored and continue returns at once.
 */
package com.zalmelio.cat.translator.ui2.activatesub

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalmelio.cat.translator.FLOW_TIMEOUT_MILLIS
import com.zalmelio.cat.translator.domain.activatesub.UserLookupResult
import com.zalmelio.cat.translator.domain.activatesub.ValidationCodeFetcher
import com.zalmelio.cat.translator.domain.activatesub.Web2WaveUserLookup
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

class ActivateSubEmailViewModel(
    private val userLookup: Web2WaveUserLookup,
    private val codeFetcher: ValidationCodeFetcher,
    private val reviewSignInProvider: ReviewSignInProvider,
) : ViewModel() {

    private val _email = MutableStateFlow("")
    private val _isLoading = MutableStateFlow(false)

    /**
     * Continue is enabled only when the email passes isValidEmail and no request is running; for
     * example, a valid address while loading gives isEmailValid true but continueEnabled false.
     * Upstream collection stops FLOW_TIMEOUT_MILLIS after the last subscriber leaves.
     */
    val uiState: StateFlow<ActivateSubEmailUiState> =
        combine(_email, _isLoading) { email, isLoading ->
            val isValid = isValidEmail(email)
            ActivateSubEmailUiState(
                email = email,
                isEmailValid = isValid,
                isLoading = isLoading,
                continueEnabled = isValid && !isLoading,
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(FLOW_TIMEOUT_MILLIS), ActivateSubEmailUiState())

    /**
     * With no replay and one extra slot, tryEmit never suspends; if an event is still unconsumed
     * when the next one arrives, the older one is dropped, and events emitted while nothing
     * collects are not kept.
     */
    private val _events = MutableSharedFlow<ActivateSubEmailEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val events: SharedFlow<ActivateSubEmailEvent> = _events.asSharedFlow()

    fun onEmailChange(value: String) {
        // Edits are ignored while a request runs, so the shown address stays the one being sent.
        if (_isLoading.value) return
        _email.value = value
    }

    fun onClear() {
        if (_isLoading.value) return
        _email.value = ""
    }

    fun onContinue() {
        // Trimmed here, so surrounding spaces are neither sent to the lookup nor compared with the
        // review address.
        val email = _email.value.trim()
        if (!isValidEmail(email)) return
        if (_isLoading.value) return

        // A review sign-in for this address skips the lookup and uses its stored code.
        val reviewSignIn = reviewSignInProvider.current()
        if (reviewSignIn != null && email.equals(reviewSignIn.email, ignoreCase = true)) {
            // A review code that does not parse as an integer falls through to the normal lookup
            // instead of proceeding.
            val code = reviewSignIn.code.toIntOrNull()
            if (code != null) {
                _events.tryEmit(ActivateSubEmailEvent.Proceed(email, code))
                return
            }
        }

        viewModelScope.launch {
            _isLoading.value = true
            try {
                // A Found result with a fetched code proceeds; Found with a null code and a
                // NetworkError result both report a network error; NotFound reports an unknown
                // email.
                when (userLookup.lookup(email)) {
                    UserLookupResult.Found -> {
                        val code = codeFetcher.request(email)
                        if (code != null) {
                            _events.tryEmit(ActivateSubEmailEvent.Proceed(email, code))
                        } else {
                            _events.tryEmit(ActivateSubEmailEvent.Error.NetworkError)
                        }
                    }

                    UserLookupResult.NotFound -> {
                        _events.tryEmit(ActivateSubEmailEvent.Error.EmailNotFound)
                    }

                    UserLookupResult.NetworkError -> {
                        _events.tryEmit(ActivateSubEmailEvent.Error.NetworkError)
                    }
                }
            } finally {
                // Reset in finally so the screen unlocks even if the lookup or fetch throws or the
                // coroutine is cancelled.
                _isLoading.value = false
            }
        }
    }
}
