/*
 * Checks the sound library as a returning user. A free sound plays its raw clip on one media
 * player, and a second click ends that player. A locked sound brings back the paywall and creates
 * no player. The offer timer on screen loses ten seconds when the app is settled for ten. Players
 * are captured through Robolectric's create listener, and the time left is parsed from the
 * screen's text.
 */
package com.zalmelio.cat.translator.sounds

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.ReturningUser
import com.zalmelio.cat.translator.registerRawClips
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class SoundLibraryTest : ReturningUser() {
    /**
     * Finds the single unmerged text shaped as two digits, a colon and two digits, and turns it
     * into seconds, e.g. "14:35" gives 14*60+35=875; no match or several matches make single
     * throw.
     */
    private fun offerSecondsLeft() = compose.onAllNodes(hasText(":", substring = true), useUnmergedTree = true)
        .fetchSemanticsNodes().map { it.config[SemanticsProperties.Text].single().text }
        .single { it.matches(Regex("\\d\\d:\\d\\d")) }.split(':').let { (m, s) -> m.toInt() * 60 + s.toInt() }

    @Test
    fun aFreeSoundPlaysItsClipALockedOneOpensMainAndTheOfferCountsDown() {
        val players = mutableListOf<ShadowMediaPlayer>()
        // Records every player the app creates, so players.size counts them across both sounds.
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        registerRawClips(activity)
        assertTrue(shown("$9.99 / 1 month"))
        closePaywalls()

        val free = compose.onNodeWithText(activity.getString(R.string.human_sound_invite_play))
        free.performClick()
        assertEquals(DataSource.toDataSource("android.resource://${activity.packageName}/${R.raw.human_invite_1}"), players.single().dataSource)
        assertEquals(State.STARTED, players.single().state)
        free.performClick()
        assertEquals(State.END, players.single().state)

        // The locked sound creates no second player and shows the paywall again.
        tap(activity.getString(R.string.human_sound_calm_im_here))
        assertEquals(1, players.size)
        assertTrue(shown("$9.99 / 1 month"))
        closePaywalls()

        val left = offerSecondsLeft()
        // 840..899 seconds reads as 14:00 to 14:59 on screen.
        assertTrue(left in 840..899)
        settle(10)
        assertEquals(left - 10, offerSecondsLeft())
    }
}
