/*
 * Walks a returning user through the nav bar's language list and checks that saving a choice sets
 * the app-wide locale through AppCompatDelegate.
 */
package com.zalmelio.cat.translator.language

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.zalmelio.cat.translator.ReturningUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppLanguageTest : ReturningUser() {
    @After
    fun systemLocales() = AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())

    @Test
    fun theNavBarsLanguageListSetsTheAppLocaleOnSave() {
        closePaywalls()
        tapClickable(1)
        assertTrue(shown("English") && shown("Deutsch") && shown("العربية"))
        // Save stays hidden until a language is picked.
        assertFalse(shown("Save"))
        tap("Deutsch")
        tap("Save")
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertTrue(shown("Library of sounds"))
    }
}
