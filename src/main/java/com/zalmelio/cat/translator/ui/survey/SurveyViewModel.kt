/*
 * Runs a four-page cat survey. Navigation moves a step index through a fixed page list and
 * rebuilds an immutable screen snapshot. Answer handlers write into Compose state holders that the
 * UI reads directly. Creating the view model starts inserting a default cat. saveCat turns the
 * chosen answers into localized text and stores one Cat, while saveSurveyCompleted records
 * completion separately, so the caller decides the order of the two.
 */
package com.zalmelio.cat.translator.ui.survey

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.data.entity.Cat
import com.zalmelio.cat.translator.data.repository.CatRepository
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import kotlinx.coroutines.launch

class SurveyViewModel(
    private val preferencesRepository: PreferencesRepository,
    private val catRepository: CatRepository,
) : ViewModel() {
    init {
        // The default cat is inserted asynchronously, and nothing here waits for it to finish.
        viewModelScope.launch {
            catRepository.createDefaultCat()
        }
    }

    private val pageOrder = listOf(
        SurveyPage.NAME, SurveyPage.GENDER, SurveyPage.DESCRIBE, SurveyPage.PHOTO
    )

    private var stepIndex = 0
    /**
     * createState reads stepIndex and pageOrder, so both must stay declared above this line.
     * Property initializers run in declaration order.
     */
    private val _state: MutableState<SurveyScreenData> = mutableStateOf(createState())

    private val _name = mutableStateOf("")
    private val _isMale = mutableStateOf(true)
    private val _year = mutableIntStateOf(0)
    private val _month = mutableIntStateOf(0)
    /**
     * Each answer has its own observable flag, so only the rows whose flag changes recompose. The
     * first option starts selected, so saveCat finds an answer even if the user never taps one.
     */
    private val _eatsAnswers = mutableStateListOf(
        AnswerState(answer = R.string.not_enough, isSelected = mutableStateOf(true)),
        AnswerState(answer = R.string.normally, isSelected = mutableStateOf(false)),
        AnswerState(answer = R.string.a_lot, isSelected = mutableStateOf(false)),
    )
    private val _playAnswers = mutableStateListOf(
        AnswerState(answer = R.string.alone, isSelected = mutableStateOf(true)),
        AnswerState(answer = R.string.with_me, isSelected = mutableStateOf(false)),
        AnswerState(answer = R.string.with_other, isSelected = mutableStateOf(false)),
    )
    private val _characterAnswers = mutableStateListOf(
        AnswerState(answer = R.string.playful, isSelected = mutableStateOf(true)),
        AnswerState(answer = R.string.calm, isSelected = mutableStateOf(false)),
        AnswerState(answer = R.string.active, isSelected = mutableStateOf(false)),
    )
    private val _sleepAnswers = mutableStateListOf(
        AnswerState(answer = R.string.anywhere, isSelected = mutableStateOf(true)),
        AnswerState(answer = R.string.in_my_bed, isSelected = mutableStateOf(false)),
        AnswerState(answer = R.string.place_to_sleep, isSelected = mutableStateOf(false)),
    )

    val eatsAnswers: List<AnswerState> = _eatsAnswers
    val playAnswers: List<AnswerState> = _playAnswers
    val characterAnswers: List<AnswerState> = _characterAnswers
    val sleepAnswers: List<AnswerState> = _sleepAnswers

    private val _photoUri = mutableStateOf<Uri?>(null)

    val surveyScreenData: SurveyScreenData
        get() = _state.value

    val name: String
        get() = _name.value

    val isMale: Boolean
        get() = _isMale.value

    val year: Int
        get() = _year.intValue

    val month: Int
        get() = _month.intValue

    val photoUri: Uri?
        get() = _photoUri.value

    /**
     * Returns false on the first page so the caller can let the system handle back. Otherwise it
     * steps back one page and consumes the event.
     */
    fun onBackPressed(): Boolean {
        if (stepIndex == 0) return false
        changePage(stepIndex - 1)
        return true
    }

    fun onPageBackPressed() {
        // Unlike onBackPressed, this throws on the first page. The UI is expected to hide its back
        // button there, using shouldShowBackButton.
        if (stepIndex == 0) throw IllegalStateException("onPageBackPressed when pageIndex == 0")

        changePage(stepIndex - 1)
    }

    fun onContinuePressed() {
        // Throws on the last page, where isLastPage is true and the UI shows its finishing action
        // instead.
        if (stepIndex == pageOrder.size - 1) throw IllegalStateException("onContinuePressed when pageIndex == ${pageOrder.size - 1}")

        changePage(stepIndex + 1)
    }

    fun onNameChange(newName: String) {
        _name.value = newName
    }

    fun onGenderChanged(isMale: Boolean) {
        _isMale.value = isMale
    }

    // Cycles the age in years through 0..20
    fun onYearClick() {
        // Wraps after 20, so taps go 19, 20, 0.
        if (_year.intValue == 20) {
            _year.intValue = 0
        } else {
            _year.intValue++
        }
    }

    // Cycles the extra months through 0..11
    fun onMonthClick() {
        if (_month.intValue == 11) {
            _month.intValue = 0
        } else {
            _month.intValue++
        }
    }

    fun onEatsAnswered(answer: Int) {
        // Sets every flag to whether its id matches, so tapping a_lot clears not_enough and
        // normally. An id that is not in the list clears all three.
        _eatsAnswers.forEach { it.isSelected.value = it.answer == answer }
    }

    // Play answers allow multiple selection, so the tapped one is toggled
    fun onPlayAnswered(answer: Int) {
        // Toggling can leave no play answer selected. saveCat then joins an empty list into an
        // empty string.
        _playAnswers.forEach {
            if (it.answer == answer) {
                it.isSelected.value = !it.isSelected.value
            }
        }
    }

    fun onCharacterAnswered(answer: Int) {
        _characterAnswers.forEach { it.isSelected.value = it.answer == answer }
    }

    fun onSleepAnswered(answer: Int) {
        _sleepAnswers.forEach { it.isSelected.value = it.answer == answer }
    }


    fun onPhotoSelected(uri: Uri?) {
        _photoUri.value = uri
    }

    private fun changePage(newStepIndex: Int) {
        stepIndex = newStepIndex
        // The whole snapshot is replaced, so observers of surveyScreenData see the new page.
        _state.value = createState()
    }

    /**
     * For example, stepIndex 3 gives pageIndex 3 of 4, a visible back button, isLastPage true and
     * the PHOTO page.
     */
    private fun createState(): SurveyScreenData {
        return SurveyScreenData(
            pageIndex = stepIndex,
            pageCount = pageOrder.size,
            shouldShowBackButton = stepIndex > 0,
            isLastPage = stepIndex == pageOrder.size - 1,
            surveyPage = pageOrder[stepIndex]
        )
    }

    /**
     * Each single-choice field takes the first selected answer, and first throws
     * NoSuchElementException if none is selected. Play answers are joined with ", ", for example
     * alone and with_me become their two texts separated by a comma. The photo is stored as the
     * Uri string, or null.
     */
    suspend fun saveCat(context: Context) {
        catRepository.insertCat(
            Cat(
                name = name,
                isMale = isMale,
                years = year,
                months = month,
                eats = eatsAnswers.first { it.isSelected.value }.answer.let { context.getString(it) },
                play = playAnswers.filter { it.isSelected.value }.joinToString(", ") { context.getString(it.answer) },
                character = characterAnswers.first { it.isSelected.value }.answer.let { context.getString(it) },
                sleep = sleepAnswers.first { it.isSelected.value }.answer.let { context.getString(it) },
                photo = photoUri?.toString()
            )
        )
    }

    fun saveSurveyCompleted() {
        preferencesRepository.surveyCompleted()
    }
}
