/*
 * Checks what SKPurchaseStorage keeps in shared preferences. The token history grows as a union
 * across updates, and a new instance reads it back. A consumed token is stored as a true boolean
 * under a fixed hex key rather than under the token itself.
 */
package com.zalronia.skarbsdk.purchases

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zalronia.skarbsdk.model.billing.SKProductType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SKPurchaseStorageTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val storage = SKPurchaseStorage(context)

    /**
     * The transactions differ only by token, so the history is compared by tokens.
     */
    private fun tx(token: String) = SKStoreTransaction(listOf("p"), SKProductType.InApp, 0, token)

    @Test
    fun historyIsTheUnionOfAllTokens() = runBlocking {
        storage.updateHistory(listOf(tx("a"), tx("b")))
        storage.updateHistory(listOf(tx("b"), tx("c")))
        // A fresh instance must read the same set, and the repeated "b" is kept once.
        assertEquals(setOf("a", "b", "c"), SKPurchaseStorage(context).getPurchaseTokenHistory())
    }

    @Test
    fun consumedTokensAreKeptUnderTheirSha1() {
        storage.saveConsumedPurchase("abc")
        assertTrue(storage.isConsumed("abc"))
        assertFalse(storage.isConsumed("abd"))
        val prefs = context.getSharedPreferences("gsdaihghigashoigr", 0)
        // The entry is looked up under the expected hex key, not the raw token. A token differing
        // by one letter reads as not consumed.
        assertTrue(prefs.getBoolean("A9993E364706816ABA3E25717850C26C9CD0D89D", false))
    }
}
