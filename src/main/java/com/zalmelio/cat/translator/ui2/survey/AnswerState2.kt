/*
 * Pairs an integer answer with observable Compose selection state.
 */
package com.zalmelio.cat.translator.ui2.survey

import androidx.compose.runtime.MutableState

data class AnswerState2(
    val answer: Int,
    var isSelected: MutableState<Boolean>,
)
