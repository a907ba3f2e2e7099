package com.zalmelio.cat.translator.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.zalmelio.cat.translator.ui.survey.AnswerState
import ir.kaaveh.sdpcompose.sdp

/**
 * One question of the survey's describe page: its title over its answers, radio buttons or, for
 * the multiple-choice group, check boxes. A tap reports the answer's string id.
 */
@Composable
fun DescribeGroup(
    modifier: Modifier = Modifier,
    title: Int,
    isMultipleChoice: Boolean = false,
    answers: List<AnswerState>,
    onButtonSelected: (Int) -> Unit,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(6.sdp)) {
        TitleRadioGroup(title)
        answers.forEach { answer ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (isMultipleChoice) CustomCheckBox(answer.isSelected.value) { onButtonSelected(answer.answer) }
                else CustomRadioButton(answer.isSelected.value) { onButtonSelected(answer.answer) }
                Spacer(Modifier.width(6.sdp))
                Title2(id = answer.answer, textAlign = TextAlign.Start)
            }
        }
    }
}
