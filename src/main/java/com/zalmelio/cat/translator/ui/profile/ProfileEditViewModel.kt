/*
 * Loads one cat by the id from the navigation arguments, exposes it as editable Compose state and
 * writes edits back through CatRepository. The init coroutine replaces profileUiState once the
 * first non-null cat arrives, updateUiState revalidates each edit, and updateCat and deleteCat act
 * on whatever state is current.
 */
package com.zalmelio.cat.translator.ui.profile

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zalmelio.cat.translator.data.entity.Cat
import com.zalmelio.cat.translator.data.repository.CatRepository
import com.zalmelio.cat.translator.deleteFile
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ProfileEditViewModel(
    savedStateHandle: SavedStateHandle,
    private val catRepository: CatRepository
) : ProfileViewModelBase() {
    /**
     * Throws IllegalStateException at construction if the route supplies no catId.
     */
    private val catId: Int = checkNotNull(savedStateHandle[ProfileEditDestination.catIdArg])

    var profileUiState by mutableStateOf(ProfileUiState())
        private set

    init {
        viewModelScope.launch {
            // first() stops collecting after one non-null cat, so later database changes never
            // overwrite the user's edits.
            val cat: Cat = catRepository.getCat(catId).filterNotNull().first()

            profileUiState = cat.toProfileUiState()
        }
    }

    private fun validateInput(profileUi: CatDetails = profileUiState.catDetails): Boolean {
        // Only the name is checked, so a name of "  " makes the entry invalid.
        return profileUi.name.isNotBlank()
    }

    fun updateUiState(catDetails: CatDetails) {
        profileUiState = ProfileUiState(
            catDetails = catDetails,
            isEntryValid = validateInput(catDetails)
        )
    }

    suspend fun updateCat() {
        if (validateInput(profileUiState.catDetails)) {
            // Does nothing if the name is blank.
            catRepository.updateCat(profileUiState.catDetails.toCat())
        }
    }

    suspend fun deleteCat() {
        // The photo file is deleted before the database row.
        profileUiState.catDetails.photo?.let { uri ->
            uri.deleteFile()
        }
        catRepository.deleteCat(profileUiState.catDetails.toCat())
    }
}
