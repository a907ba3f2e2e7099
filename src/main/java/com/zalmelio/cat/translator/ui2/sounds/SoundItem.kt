/*
 * Groups a sound's image, title and sound values with a subscription flag.
 */
package com.zalmelio.cat.translator.ui2.sounds

internal data class SoundItem(
    val imageRes: Int,
    val titleRes: Int,
    val soundRes: Int,
    val requiresSubscription: Boolean,
)
