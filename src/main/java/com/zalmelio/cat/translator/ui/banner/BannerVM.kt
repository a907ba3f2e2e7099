/*
 * Runs a limited-offer banner countdown and publishes it as Compose-observable state.
 * setTotalSeconds records a timestamp through the repository and stores the total. startCountDown
 * then asks the repository for the remaining seconds from that total and ticks once per second,
 * reformatting the time on each tick. At zero the banner is hidden. The countdown coroutine is
 * cancelled on restart, on stop, or when the ViewModel is cleared.
 */
package com.zalmelio.cat.translator.ui.banner

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import com.zalmelio.cat.translator.minutesFromSeconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BannerVM(private val preferencesRepository: PreferencesRepository) : ViewModel() {

    var uiState by mutableStateOf(BannerFeatureListUiState())
        private set

    private var countdownJob: Job? = null

    fun setTotalSeconds(seconds: Int) {
        preferencesRepository.setLimitedOfferTimestamp()
        uiState = uiState.copy(totalSeconds = seconds)
    }

    fun updateTimeLeft(seconds: Int) {
        val minutes = seconds.minutesFromSeconds()
        val remainingSeconds = seconds % 60
        // Seconds come from seconds % 60, so 125 gives ":05"; minutes come from
        // minutesFromSeconds.
        val timeLeft = String.format("%02d:%02d", minutes, remainingSeconds)
        uiState = uiState.copy(timeLeft = timeLeft)
    }

    fun setShowBanner(show: Boolean) {
        uiState = uiState.copy(showBanner = show)
    }

    fun startCountDown() {
        // Cancelling first keeps only one loop writing uiState.
        countdownJob?.cancel()
        var remainingSeconds = preferencesRepository.getLimitedOfferRemainingSeconds(uiState.totalSeconds)
        countdownJob = viewModelScope.launch {
            while (remainingSeconds > 0) {
                updateTimeLeft(remainingSeconds)
                delay(1000)
                remainingSeconds--
            }
            updateTimeLeft(0)
            setShowBanner(false)
        }
    }

    fun stopCountDown() {
        countdownJob?.cancel()
        countdownJob = null
    }

    override fun onCleared() {
        super.onCleared()
        stopCountDown()
    }
}
