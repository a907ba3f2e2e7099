/*
 * Drives MainActivity through Compose test helpers and Robolectric shadows, so flow tests can tap
 * by visible text, fill the cat survey and read the stored cats. tap waits for its text, clicks
 * the first match and then lets the app settle over several rounds. fillSurvey chains those taps
 * through every survey page and answers the photo picker through pickPhoto. cats reads
 * CatRepository from Koin's global context, so Koin must already be started by the app.
 */
package com.zalmelio.cat.translator.survey

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.zalmelio.cat.translator.data.entity.Cat
import com.zalmelio.cat.translator.data.repository.CatRepository
import com.zalmelio.cat.translator.settle
import com.zalmelio.cat.translator.shown
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

/** Drives MainActivity's screens as a user does: taps visible texts and lets the app settle. */
class AppDriver(private val compose: ComposeTestRule, val activity: Activity) {
    /**
     * Passes a 250 ms advance step to the shared settle helper; the default condition is already
     * true.
     */
    fun settle(until: () -> Boolean = { true }) = compose.settle(advanceMs = 250, until = until)

    fun shown(text: String) = compose.shown(text)

    fun tap(text: String) {
        // Waits until the text is shown, so the click below does not hit an empty node list.
        settle { shown(text) }
        compose.onAllNodesWithText(text)[0].performClick()
        var rounds = 0
        // The condition turns true on its fourth call, giving the app several rounds to react to
        // the click.
        settle { ++rounds == 4 }
    }

    /**
     * Blocks for the first emission of the cat list.
     */
    fun cats(): List<Cat> = runBlocking { GlobalContext.get().get<CatRepository>().getAllCats().first() }

    /**
     * From the name page to the result card and on: the name, a female cat of 2 years 1 month, an
     * answer on each of the four questions, and a photo the picker hands back.
     */
    fun fillSurvey(name: String, photo: ByteArray) {
        settle { shown("Name") }
        compose.onNode(hasSetTextAction()).performTextReplacement(name)
        tap("Continue")
        tap("Female"); tap("0"); tap("0"); tap("1")
        tap("Continue")
        tap("A lot"); tap("With me"); tap("Calm"); tap("In my bed")
        tap("Continue")
        settle { shown("Choose a photo") }
        // The photo slot is found by its content description, and its click is expected to start
        // the picker that pickPhoto answers.
        compose.onNodeWithContentDescription("Your cat photo").performClick()
        pickPhoto(name, photo)
        tap("Continue")
        settle { shown("Start translating") }
        // Plays shows Alone although only With me was tapped, because Alone is preselected and the
        // result lists the first selected answer.
        assertTrue(listOf("Character: Calm", "Plays: Alone", "Sleeps: In my bed").all(::shown))
        tap("Start translating")
        // Saving happens after the tap, so the test waits until a cat with this name is stored.
        settle { cats().any { it.name == name } }
    }

    /** The photo picker answers as Android's does: a content URI of the picked image. */
    private fun pickPhoto(name: String, photo: ByteArray) {
        // The activity started for a result must be a pick-images request; its intent is reused to
        // deliver the result.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, started.intent.action)
        val picked = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/$name")
        // The bytes are registered for the URI before the result arrives, so the app's read of
        // that URI returns them; the name in the path keeps the URIs of different cats apart.
        shadowOf(activity.contentResolver).registerInputStream(picked, photo.inputStream())
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(picked))
        settle()
    }

    companion object {
        /**
         * Encodes a 16 by 16 image filled with one color as PNG; the quality value 100 has no
         * effect for PNG.
         */
        fun png(color: Int = Color.rgb(240, 160, 60)): ByteArray = ByteArrayOutputStream().also {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
    }
}
