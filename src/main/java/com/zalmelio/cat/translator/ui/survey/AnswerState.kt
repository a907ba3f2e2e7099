/*
 * Pairs an integer answer with mutable Compose state that tracks whether it is selected.
 */
package com.zalmelio.cat.translator.ui.survey

import androidx.compose.runtime.MutableState

data class AnswerState(val answer: Int, var isSelected: MutableState<Boolean>)
