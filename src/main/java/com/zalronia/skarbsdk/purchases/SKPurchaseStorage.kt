/*
 * Keeps purchase bookkeeping in one private preferences file: a growing set of raw purchase tokens
 * from store transactions, plus a consumed flag per token keyed by its hash.
 */
package com.zalronia.skarbsdk.purchases

import android.content.Context
import android.content.SharedPreferences
import com.zalronia.skarbsdk.utils.sha1
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SKPurchaseStorage(private val context: Context) {
    /**
     * Opened lazily on first access; mode 0 is the private mode.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, 0)
    }

    // Consumed purchases are stored under the SHA-1 of their token
    private fun getHashed(purchaseToken: String): String {
        return purchaseToken.sha1
    }

    fun getPurchaseTokenHistory(): Set<String> {
        // The non-null assertion holds because a missing key returns the empty default.
        return sharedPreferences.getStringSet(KEY_PURCHASE_TOKENS, emptySet())!!
    }

    suspend fun updateHistory(history: List<SKStoreTransaction>)
        = withContext(Dispatchers.IO) {
        with(sharedPreferences.edit()) {
            // Set union with the stored tokens, so tokens are only added and duplicates collapse.
            putStringSet(KEY_PURCHASE_TOKENS, getPurchaseTokenHistory() + history.map { transaction -> transaction.purchaseToken })
            apply()
        }
    }

    fun isConsumed(purchaseToken: String): Boolean {
        // Tokens never saved read as not consumed.
        return sharedPreferences.getBoolean(getHashed(purchaseToken), false)
    }

    fun saveConsumedPurchase(purchaseToken: String) {
        with(sharedPreferences.edit()) {
            putBoolean(getHashed(purchaseToken), true)
            apply()
        }
    }

    companion object {
        private const val PREFS_NAME = "gsdaihghigashoigr"
        private const val KEY_PURCHASE_TOKENS = "pt1"
    }
}
