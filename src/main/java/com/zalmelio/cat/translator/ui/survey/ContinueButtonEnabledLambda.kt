package com.zalmelio.cat.translator.ui.survey

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Each invoke builds a new state starting at true, so separate calls share nothing.
 */
internal object ContinueButtonEnabledLambda : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = 
        // State to control the current enabling of continue button
        mutableStateOf(true)
}
