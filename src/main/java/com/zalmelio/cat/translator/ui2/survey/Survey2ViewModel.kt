/*
 * Holds the answers of a five-page cat survey in Compose snapshot state and turns them into a
 * stored Cat. Navigation moves an index through pageOrder and rebuilds one Survey2ScreenData value
 * on each change. Each answer group is a list of AnswerState2 whose isSelected flags the handlers
 * flip. saveCat reads the selected answers, resolves them to text with appString and inserts the
 * Cat, while saveSurveyCompleted records completion as a separate call.
 */
package com.zalmelio.cat.translator.ui2.survey

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.data.entity.Cat
import com.zalmelio.cat.translator.data.repository.CatRepository
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import com.zalmelio.cat.translator.ui.components.appString
import kotlinx.coroutines.launch

class Survey2ViewModel(
    val preferencesRepository: PreferencesRepository,
    private val catRepository: CatRepository
) : ViewModel() {

    init {
        // Launched on viewModelScope, so construction does not wait for it and the work is
        // cancelled when the view model is cleared.
        viewModelScope.launch {
            catRepository.createDefaultCat()
        }
    }

    private val pageOrder = listOf(
        Survey2Page.NAME,
        Survey2Page.GENDER,
        Survey2Page.DESCRIBE,
        Survey2Page.PHOTO,
        Survey2Page.RESULT
    )

    /**
     * A plain var, not snapshot state, so the UI sees a page change only after changePage rebuilds
     * _surveyScreenData.
     */
    private var pageIndex: Int = 0

    /**
     * Declared after pageOrder and pageIndex on purpose: property initializers run top to bottom,
     * and createScreenData reads both.
     */
    private val _surveyScreenData = mutableStateOf(createScreenData())
    val surveyScreenData: Survey2ScreenData
        get() = _surveyScreenData.value

    private val _name = mutableStateOf("")

    val name: String
        get() = _name.value

    /**
     * A blank name such as "  " is shown as "Cat", the same fallback saveCat stores.
     */
    val displayName: String
        get() = if (_name.value.isBlank()) "Cat" else _name.value

    private val _isMale = mutableStateOf(true)

    val isMale: Boolean
        get() = _isMale.value

    private val _year = mutableIntStateOf(0)

    val year: Int
        get() = _year.intValue

    private val _month = mutableIntStateOf(0)

    val month: Int
        get() = _month.intValue

    /**
     * Each group starts with its first answer selected, so the first { } lookups in saveCat and
     * the getSelected methods find a match before the user answers.
     */
    private val _eatsAnswers = mutableStateListOf(
        AnswerState2(R.string.not_enough, mutableStateOf(true)),
        AnswerState2(R.string.normally, mutableStateOf(false)),
        AnswerState2(R.string.a_lot, mutableStateOf(false))
    )

    val eatsAnswers: List<AnswerState2>
        get() = _eatsAnswers

    private val _playAnswers = mutableStateListOf(
        AnswerState2(R.string.alone, mutableStateOf(true)),
        AnswerState2(R.string.with_me, mutableStateOf(false)),
        AnswerState2(R.string.with_other, mutableStateOf(false))
    )

    val playAnswers: List<AnswerState2>
        get() = _playAnswers

    private val _characterAnswers = mutableStateListOf(
        AnswerState2(R.string.playful, mutableStateOf(true)),
        AnswerState2(R.string.calm, mutableStateOf(false)),
        AnswerState2(R.string.active, mutableStateOf(false))
    )

    val characterAnswers: List<AnswerState2>
        get() = _characterAnswers

    private val _sleepAnswers = mutableStateListOf(
        AnswerState2(R.string.anywhere, mutableStateOf(true)),
        AnswerState2(R.string.in_my_bed, mutableStateOf(false)),
        AnswerState2(R.string.place_to_sleep, mutableStateOf(false))
    )

    val sleepAnswers: List<AnswerState2>
        get() = _sleepAnswers

    private val _photoUri = mutableStateOf<Uri?>(null)

    val photoUri: Uri?
        get() = _photoUri.value

    /**
     * Returns false on the first page so the caller can handle back itself, and true when the step
     * back was taken here.
     */
    fun onBackPressed(): Boolean {
        return if (pageIndex == 0) {
            false
        } else {
            changePage(pageIndex - 1)
            true
        }
    }

    /**
     * Same step back as onBackPressed but without a result, and it does nothing on the first page.
     */
    fun onPageBackPressed() {
        if (pageIndex == 0) {
            return
        }

        changePage(pageIndex - 1)
    }

    /**
     * Stops at the last index, 4 for RESULT, so the index never leaves pageOrder.
     */
    fun onContinuePressed() {
        if (pageIndex == pageOrder.size - 1) {
            return
        }

        changePage(pageIndex + 1)
    }

    fun onNameChange(newName: String) {
        _name.value = newName
    }

    fun onGenderChanged(isMale: Boolean) {
        _isMale.value = isMale
    }

    fun onYearClick() {
        // Cycles 0 to 20 and wraps, so a click at 20 gives 0; onMonthClick wraps the same way
        // after 11.
        _year.intValue = if (_year.intValue == 20) 0 else _year.intValue + 1
    }

    fun onMonthClick() {
        _month.intValue = if (_month.intValue == 11) 0 else _month.intValue + 1
    }

    /**
     * Single choice: only the matching id stays selected, and an id not in the list clears every
     * flag, after which first { } in saveCat throws NoSuchElementException.
     */
    fun onEatsAnswered(answer: Int) {
        _eatsAnswers.forEach {
            it.isSelected.value = it.answer == answer
        }
    }

    /**
     * Multiple choice: toggles just the tapped answer, so zero, one or several play answers can be
     * selected.
     */
    fun onPlayAnswered(answer: Int) {
        _playAnswers.forEach {
            if (it.answer == answer) {
                it.isSelected.value = !it.isSelected.value
            }
        }
    }

    fun onCharacterAnswered(answer: Int) {
        _characterAnswers.forEach {
            it.isSelected.value = it.answer == answer
        }
    }

    fun onSleepAnswered(answer: Int) {
        _sleepAnswers.forEach {
            it.isSelected.value = it.answer == answer
        }
    }

    fun onPhotoSelected(uri: Uri?) {
        _photoUri.value = uri
    }

    /**
     * The only place pageIndex changes, and assigning a new screen data object is what lets the UI
     * recompose.
     */
    private fun changePage(newIndex: Int) {
        pageIndex = newIndex
        _surveyScreenData.value = createScreenData()
    }

    /**
     * With pageIndex 0 there is no back button and isLastPage is false; with pageIndex 4
     * isLastPage is true and surveyPage is RESULT.
     */
    private fun createScreenData(): Survey2ScreenData {
        return Survey2ScreenData(
            pageIndex = pageIndex,
            pageCount = pageOrder.size,
            shouldShowBackButton = pageIndex > 0,
            isLastPage = pageIndex == pageOrder.size - 1,
            surveyPage = pageOrder[pageIndex]
        )
    }

    /**
     * Stores resolved text, not resource ids, so the saved strings follow the newLocalization flag
     * passed at save time.
     */
    suspend fun saveCat(context: Context, newLocalization: Boolean) {
        // saving procedure
        val name = if (name.isBlank()) "Cat" else name
        val gender = isMale
        val eats = _eatsAnswers.first { it.isSelected.value }.answer
        val eatsString = context.appString(eats, newLocalization)
        // Joins every selected play answer in list order, for example "alone, with me"; with none
        // selected the result is an empty string.
        val game = _playAnswers.filter { it.isSelected.value }.joinToString(", ") {
            context.appString(
                it.answer,
                newLocalization
            )
        }
        val personality = _characterAnswers.first { it.isSelected.value }.answer
        val personalityString = context.appString(personality, newLocalization)
        val sleep = _sleepAnswers.first { it.isSelected.value }.answer
        val sleepString = context.appString(sleep, newLocalization)
        // A missing photo stays null rather than becoming a string.
        val photoUriString = _photoUri.value?.toString()
        val cat = Cat(
            id = 0,
            name = name,
            isMale = gender,
            years = year,
            months = month,
            eats = eatsString,
            play = game,
            character = personalityString,
            sleep = sleepString,
            photo = photoUriString
        )

        catRepository.insertCat(cat)
    }

    fun saveSurveyCompleted() {
        preferencesRepository.surveyCompleted()
    }

    fun getSelectedCharacterText(context: Context, newLocalization: Boolean): String {
        return context.appString(
            id = _characterAnswers.first { it.isSelected.value }.answer,
            newLocalization = newLocalization
        )
    }

    /**
     * Returns only the first selected play answer, unlike saveCat, which joins them all, and falls
     * back to the alone text when none is selected.
     */
    fun getSelectedPlayText(context: Context, newLocalization: Boolean): String {
        return _playAnswers.filter { it.isSelected.value }.let {
            if (it.isNotEmpty()) {
                context.appString(
                    it.first().answer,
                    newLocalization
                )
            } else {
                context.appString(R.string.alone, newLocalization)
            }
        }
    }

    fun getSelectedSleepText(context: Context, newLocalization: Boolean): String {
        return context.appString(
            _sleepAnswers.first { it.isSelected.value }.answer,
            newLocalization
        )
    }
}
