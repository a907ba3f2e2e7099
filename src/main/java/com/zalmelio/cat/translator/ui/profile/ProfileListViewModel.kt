/*
 * Exposes every stored cat as a StateFlow for the profile list screen.
 */
package com.zalmelio.cat.translator.ui.profile

import androidx.lifecycle.viewModelScope
import com.zalmelio.cat.translator.FLOW_TIMEOUT_MILLIS
import com.zalmelio.cat.translator.data.entity.Cat
import com.zalmelio.cat.translator.data.repository.CatRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class ProfileListViewModel(private val catRepository: CatRepository) : ProfileViewModelBase() {
    /**
     * Starts as an empty list and runs the repository query only while collected, keeping it alive
     * FLOW_TIMEOUT_MILLIS after the last collector leaves so that short gaps reuse it.
     */
    val catList: StateFlow<List<Cat>> = catRepository.getAllCats()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(FLOW_TIMEOUT_MILLIS),
            initialValue = listOf()
        )
}
