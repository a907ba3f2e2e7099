/*
 * Holds a single boolean flag that stays false unless set otherwise.
 */
package com.zalmelio.cat.translator.ui.adapty.model

data class OnboardingConfigModel(
    val new_localization: Boolean = false
)
