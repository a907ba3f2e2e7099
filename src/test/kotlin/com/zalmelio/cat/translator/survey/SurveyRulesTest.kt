/*
 * Checks Survey2ViewModel's rules on the instance Koin provides. These cover the default answers,
 * one answer per question except plays, which toggles, and the result texts. They also cover the
 * saved Cat and the page order with back handling. The fields read Koin's global context when the
 * test instance is built, and tearDown stops Koin so the next test gets a new graph and a new view
 * model.
 */
package com.zalmelio.cat.translator.survey

import android.content.Context
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.data.entity.Cat
import com.zalmelio.cat.translator.data.repository.CatRepository
import com.zalmelio.cat.translator.ui.profile.DEFAULT_CAT
import com.zalmelio.cat.translator.ui2.survey.AnswerState2
import com.zalmelio.cat.translator.ui2.survey.Survey2Page
import com.zalmelio.cat.translator.ui2.survey.Survey2ViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The survey's rules on the view model as Koin builds it when the manifest's Application starts. */
@RunWith(RobolectricTestRunner::class)
class SurveyRulesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new test instance for each method, so each test gets its own view model.
     */
    private val survey = GlobalContext.get().get<Survey2ViewModel>()
    private val cats = GlobalContext.get().get<CatRepository>()

    @After
    fun tearDown() = stopKoin()

    private fun all() = runBlocking { cats.getAllCats().first() }

    /**
     * Keeps the answers whose isSelected is true, in list order, and maps each to its string.
     */
    private fun selected(answers: List<AnswerState2>) = answers.filter { it.isSelected.value }.map { context.getString(it.answer) }

    @Test
    fun oneAnswerPerQuestionButPlaysToggleAndTheResultTextsFollowTheAnswers() {
        // Each question starts with one preselected answer.
        assertEquals(listOf("Not enough", "Alone", "Playful", "Anywhere"),
            listOf(survey.eatsAnswers, survey.playAnswers, survey.characterAnswers, survey.sleepAnswers).flatMap(::selected))
        survey.onEatsAnswered(R.string.a_lot)
        survey.onCharacterAnswered(R.string.active)
        survey.onSleepAnswered(R.string.place_to_sleep)
        // A new eats answer replaces the old one, so only A lot remains.
        assertEquals(listOf("A lot"), selected(survey.eatsAnswers))
        assertEquals("Active", survey.getSelectedCharacterText(context, false))
        assertEquals("In its own place", survey.getSelectedSleepText(context, false))

        // Plays toggles: with_other is added beside Alone, and the play text is the first selected
        // answer, so it stays Alone.
        survey.onPlayAnswered(R.string.with_other)
        assertEquals(listOf("Alone", "With other pets"), selected(survey.playAnswers))
        assertEquals("Alone", survey.getSelectedPlayText(context, false))
        // Removing Alone makes With other pets the first selected; removing that too leaves none,
        // and the text falls back to Alone.
        survey.onPlayAnswered(R.string.alone)
        assertEquals("With other pets", survey.getSelectedPlayText(context, false))
        survey.onPlayAnswered(R.string.with_other)
        assertEquals(emptyList<String>(), selected(survey.playAnswers))
        assertEquals("Alone", survey.getSelectedPlayText(context, false))
    }

    @Test
    fun theSavedCatHoldsTheAnswersAsTextsAndABlankNameBecomesCat() {
        // Waits up to 100 rounds of idling the main looper plus 20 ms for the default cat to be
        // inserted, so it lands before the save; maxBy id then picks the saved cat, and the count
        // below sees the default once.
        repeat(100) { if (DEFAULT_CAT !in all()) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }
        survey.onNameChange("  ")
        // A blank name is shown as Cat.
        assertEquals("Cat", survey.displayName)
        survey.onGenderChanged(false)
        // 22 year clicks and 13 month clicks end at 1 year and 1 month in the saved Cat, so both
        // counters are expected to wrap around.
        repeat(22) { survey.onYearClick() }
        repeat(13) { survey.onMonthClick() }
        // Alone is preselected, so this click deselects it, and the next two add With me and With
        // other pets, which are saved in answer order.
        survey.onPlayAnswered(R.string.alone)
        survey.onPlayAnswered(R.string.with_me)
        survey.onPlayAnswered(R.string.with_other)
        runBlocking { survey.saveCat(context, false) }

        val saved = all().maxBy { it.id }
        // The blank name is saved as Cat, with female, 1 year 1 month, the untouched defaults for
        // eats, character and sleep, and a null photo because none was chosen.
        assertEquals(Cat(saved.id, "Cat", false, 1, 1, "Not enough", "With me, With other pets", "Playful", "Anywhere", null), saved)
        assertEquals(1, all().count { it == DEFAULT_CAT })
    }

    @Test
    fun pagesRunInOrderAndBackStepsBackUntilTheFirstPage() {
        // On the first page back is not handled and returns false.
        assertFalse(survey.onBackPressed())
        // Reads the page after each of the five continues, so the list holds one page per
        // continue.
        val pages = List(5) { survey.onContinuePressed(); survey.surveyScreenData.surveyPage }
        assertEquals(Survey2Page.entries.drop(1) + Survey2Page.RESULT, pages)
        assertTrue(survey.surveyScreenData.isLastPage)
        assertTrue(survey.onBackPressed())
        // Back on the last page is handled and returns to PHOTO.
        assertEquals(Survey2Page.PHOTO, survey.surveyScreenData.surveyPage)
    }
}
