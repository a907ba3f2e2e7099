package com.zalmelio.cat.translator

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first

private val Context.openAiStore by preferencesDataStore(name = "open_ai")
private val OPEN_AI_KEY = stringPreferencesKey("open_ai_key")

/**
 * The stored OpenAI key of the older chat; null while none is stored.
 */
suspend fun Context.getOpenAiKey(): String? = openAiStore.data.first()[OPEN_AI_KEY]
