/*
 * Holds selected tab and last library counts, null until first reported.
 */
package com.zalmelio.cat.translator.ui.magic

data class MagicUiState(
    val isCreationTab: Boolean = true,
    val libraryVideos: Int? = null,
    val libraryImages: Int? = null,
)
