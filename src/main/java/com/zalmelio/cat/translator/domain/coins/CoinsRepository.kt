/*
 * Publishes coin state; start begins observing, and handleProfile feeds in purchase profiles.
 */
package com.zalmelio.cat.translator.domain.coins

import com.adapty.models.AdaptyProfile
import kotlinx.coroutines.flow.StateFlow

interface CoinsRepository {
    val state: StateFlow<CoinsState>
    fun start()

    fun handleProfile(profile: AdaptyProfile)
}
