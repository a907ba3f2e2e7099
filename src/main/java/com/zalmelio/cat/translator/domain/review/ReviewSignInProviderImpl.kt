/*
 * Reads review sign-in credentials from Firebase Remote Config as a JSON string and keeps the
 * parsed value in a volatile cache. current() parses lazily on first use, and refresh() fetches,
 * activates, then re-parses, replacing the cache even with null.
 */
package com.zalmelio.cat.translator.domain.review

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import kotlinx.coroutines.tasks.await

class ReviewSignInProviderImpl(
    private val remoteConfig: FirebaseRemoteConfig,
) : ReviewSignInProvider {

    @Volatile
    private var cached: ReviewSignIn? = null

    /**
     * A null parse result is not cached, so each later call parses again until valid JSON appears.
     */
    override fun current(): ReviewSignIn? =
        cached ?: parse().also { cached = it }

    override suspend fun refresh() {
        // A failed fetch is ignored, so the cache is rebuilt from the already active values.
        runCatching { remoteConfig.fetchAndActivate().await() }
        cached = parse()
    }

    /**
     * Blank JSON, unparseable JSON, or a blank email or code all yield null.
     */
    private fun parse(): ReviewSignIn? {
        val raw = remoteConfig.getString(KEY)
        if (raw.isBlank()) return null
        return runCatching {
            Gson().fromJson(raw, ReviewSignIn::class.java)
                ?.takeIf { it.email.isNotBlank() && it.code.isNotBlank() }
        }.getOrNull()
    }

    private companion object {
        const val KEY = "reviewSignIn"
    }
}
