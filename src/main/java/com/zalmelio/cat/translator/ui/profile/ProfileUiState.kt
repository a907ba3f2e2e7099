/*
 * Immutable profile-screen state: the cat's fields plus a validity flag, valid by default.
 */
package com.zalmelio.cat.translator.ui.profile

data class ProfileUiState(
    val catDetails: CatDetails = CatDetails(),
    val isEntryValid: Boolean = true
)
