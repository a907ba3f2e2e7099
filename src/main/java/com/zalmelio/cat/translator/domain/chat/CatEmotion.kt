/*
 * Lists the cat emotions, each linking a string id to an image and a label resource. fromId maps
 * an id back to its entry.
 */
package com.zalmelio.cat.translator.domain.chat

import com.zalmelio.cat.translator.R

enum class CatEmotion(
    val id: String,
    val drawableRes: Int,
    val labelRes: Int,
) {
    NEUTRAL("neutral", R.drawable.img_emotion_neutral, R.string.emotion_neutral),
    AFFECTIONATE("affectionate", R.drawable.img_emotion_affectionate, R.string.emotion_affectionate),
    CURIOUS("curious", R.drawable.img_emotion_curious, R.string.emotion_curious),
    PLAYFUL("playful", R.drawable.img_emotion_playful, R.string.emotion_playful),
    PROUD("proud", R.drawable.img_emotion_proud, R.string.emotion_proud),
    ANNOYED("annoyed", R.drawable.img_emotion_annoyed, R.string.emotion_annoyed),
    DRAMATIC("dramatic", R.drawable.img_emotion_dramatic, R.string.emotion_dramatic),
    SUSPICIOUS("suspicious", R.drawable.img_emotion_suspicious, R.string.emotion_suspicious),
    MISCHIEVOUS("mischievous", R.drawable.img_emotion_mischievous, R.string.emotion_mischievous),
    /**
     * The id uses an underscore, so callers must send "low_confidence" exactly; any other spelling
     * falls back to NEUTRAL.
     */
    LOW_CONFIDENCE("low_confidence", R.drawable.img_emotion_low_confidence, R.string.emotion_low_confidence),
    ;

    companion object {
        /**
         * Ids are matched exactly, including case. A null, unknown or differently cased id falls
         * back to NEUTRAL rather than failing. For example, "playful" gives PLAYFUL but "Playful"
         * gives NEUTRAL.
         */
        fun fromId(id: String?): CatEmotion = entries.firstOrNull { it.id == id } ?: NEUTRAL
    }
}
