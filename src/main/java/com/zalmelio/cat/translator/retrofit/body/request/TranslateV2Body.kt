/*
 * Body for translateV2. Gson's SerializedName sends the camelCase properties under snake_case JSON
 * keys, and the three context fields default to null.
 */
package com.zalmelio.cat.translator.retrofit.body.request

import com.google.gson.annotations.SerializedName

data class TranslateV2Body(
    val message: String,
    val language: String,
    @SerializedName("translation_style")
    val translationStyle: String,
    @SerializedName("previous_emotion")
    val previousEmotion: String? = null,
    @SerializedName("recent_translations")
    val recentTranslations: String? = null,
    @SerializedName("recent_topics")
    val recentTopics: String? = null,
)
