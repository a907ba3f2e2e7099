/*
 * Covers the force-update rule and the update screen's button. shouldUpdate compares the general
 * config's critical version with BuildConfig.VERSION_NAME. UpdateScreen, hosted in a bare
 * ComponentActivity, starts a store view intent only when the package manager can resolve one.
 */
package com.zalmelio.cat.translator.onboarding

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zalmelio.cat.translator.BuildConfig
import com.zalmelio.cat.translator.shouldUpdate
import com.zalmelio.cat.translator.ui.adapty.model.ForceUpdate
import com.zalmelio.cat.translator.ui.adapty.model.GeneralConfigModel
import com.zalmelio.cat.translator.ui.update.UpdateScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ForceUpdateTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = stopKoin()

    private fun forcesUpdate(criticalVersion: String) = GeneralConfigModel(force_update = ForceUpdate(criticalVersion)).shouldUpdate()

    @Test
    fun onlyACriticalVersionAboveTheAppsForcesTheUpdate() {
        // Pins the app version so the cases below read against 8.3.
        assertEquals("8.3", BuildConfig.VERSION_NAME)
        assertTrue(forcesUpdate("8.4"))
        // 10.0 counts as above 8.3 even though it sorts lower as text.
        assertTrue(forcesUpdate("10.0"))
        assertFalse(forcesUpdate("8.3"))
        assertFalse(forcesUpdate("1.0"))
        // Equal versions, lower versions (including one with more parts) and a non-numeric value
        // all leave the app usable.
        assertFalse(forcesUpdate("8.2.1"))
        assertFalse(forcesUpdate("none"))
    }

    @Test
    fun theUpdateButtonOpensTheAppsStorePageWhenAStoreCanShowIt() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { UpdateScreen() }
        // Started activities are read from the application's shadow.
        val started = shadowOf(activity.application)
        compose.onNodeWithText("Update").performClick()
        // With no activity able to handle the store intent, the tap starts nothing.
        assertNull(started.nextStartedActivity)

        // A market details URI for the app's package gets a resolver registered, so the next tap
        // can open it.
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}"))
        shadowOf(activity.packageManager).addResolveInfoForIntent(store, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.vending"; name = "Store" }
        })
        compose.onNodeWithText("Update").performClick()
        assertEquals(store.data, started.nextStartedActivity.data)
    }
}
