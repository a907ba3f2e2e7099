/*
 * Checks ProfileEditViewModel against the CatRepository from the app's Koin. An invalid name
 * leaves the stored cat unchanged, deleting removes both the row and its photo file, and the age
 * steppers wrap.
 */
package com.zalmelio.cat.translator.profile

import androidx.core.net.toUri
import androidx.lifecycle.SavedStateHandle
import com.zalmelio.cat.translator.data.repository.CatRepository
import com.zalmelio.cat.translator.ui.profile.CatDetails
import com.zalmelio.cat.translator.ui.profile.DEFAULT_CAT
import com.zalmelio.cat.translator.ui.profile.ProfileEditDestination
import com.zalmelio.cat.translator.ui.profile.ProfileEditViewModel
import com.zalmelio.cat.translator.ui.profile.addMonth
import com.zalmelio.cat.translator.ui.profile.addYear
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileRulesTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aBlankNameIsNotSavedAndDeletingTheCatDeletesItsPhotoFile() {
        val cats = GlobalContext.get().get<CatRepository>()
        // A real file under filesDir, so its deletion can be observed.
        val photo = File(RuntimeEnvironment.getApplication().filesDir, "tom.jpg").apply { writeText("photo") }
        // An id of 0 lets the database assign the id, which the view model then receives through
        // its SavedStateHandle.
        val id = runBlocking { cats.insertCat(DEFAULT_CAT.copy(id = 0, name = "Tom", photo = photo.toUri().toString())) }.toInt()
        val edit = GlobalContext.get().get<ProfileEditViewModel> {
            parametersOf(SavedStateHandle(mapOf(ProfileEditDestination.catIdArg to id)))
        }
        // Polls up to 100 times, 20 ms apart, until the view model has loaded this cat.
        repeat(100) { if (edit.profileUiState.catDetails.id != id) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }

        // A name made only of a space counts as blank.
        edit.updateUiState(edit.profileUiState.catDetails.copy(name = " "))
        assertFalse(edit.profileUiState.isEntryValid)
        runBlocking { edit.updateCat() }
        // The stored name is still Tom, so updateCat saved nothing.
        assertEquals("Tom", runBlocking { cats.getCat(id).first() }?.name)

        runBlocking { edit.deleteCat() }
        assertNull(runBlocking { cats.getCat(id).first() })
        assertFalse(photo.exists())
    }

    @Test
    fun ageStepsWrapYearsAfter20AndMonthsAfter11WithoutCarrying() {
        // Years wrap from 20 to 0, and 19 steps to 20; months stay the same.
        assertEquals(CatDetails(years = 0, months = 5), CatDetails(years = 20, months = 5).addYear())
        assertEquals(CatDetails(years = 20, months = 5), CatDetails(years = 19, months = 5).addYear())
        // Months wrap from 11 to 0 without adding a year.
        assertEquals(CatDetails(years = 3, months = 0), CatDetails(years = 3, months = 11).addMonth())
    }
}
