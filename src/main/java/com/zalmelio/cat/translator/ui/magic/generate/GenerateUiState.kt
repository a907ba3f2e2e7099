/*
 * Immutable state for the generate screen: two image slots, each with a gallery URI and a camera
 * URI, plus flags and status.
 */
package com.zalmelio.cat.translator.ui.magic.generate

import android.net.Uri

import com.zalmelio.cat.translator.ui.magic.football.models.FootballTeam

/**
 * Defaults describe an idle screen with nothing chosen.
 */
data class GenerateUiState(
    val showModal: Boolean = false,
    val galleryImageUri1: Uri? = null,
    val cameraImageUri1: Uri? = null,
    val galleryImageUri2: Uri? = null,
    val cameraImageUri2: Uri? = null,
    val generationStatus: GenerationStatus = GenerationStatus.IDLE,
    val selectedTeam: FootballTeam? = null,
    val showTeamSheet: Boolean = false
)
