package com.zalmelio.cat.translator.service

import androidx.annotation.RawRes
import com.zalmelio.cat.translator.R

/**
 * Canned cat sounds. Messages store the entry name, so renaming an entry orphans stored messages.
 * Every clip is under a second long: one second of bars (20), the clip's own envelope.
 */
enum class AudioRaw(@RawRes val resId: Int) {
    CAT_EMOTION_1(R.raw.cat_emotion_1),
    CAT_EMOTION_2(R.raw.cat_emotion_2),
    CAT_EMOTION_3(R.raw.cat_emotion_3),
    CAT_EMOTION_4(R.raw.cat_emotion_4),
    CAT_EMOTION_5(R.raw.cat_emotion_5),
    CAT_EMOTION_6(R.raw.cat_emotion_6),
    CAT_EMOTION_7(R.raw.cat_emotion_7),
    CAT_EMOTION_8(R.raw.cat_emotion_8),
    CAT_EMOTION_9(R.raw.cat_emotion_9),
    CAT_EMOTION_10(R.raw.cat_emotion_10),
    CAT_EMOTION_11(R.raw.cat_emotion_11),
    CAT_EMOTION_12(R.raw.cat_emotion_12),
    CAT_EMOTION_13(R.raw.cat_emotion_13),
    CAT_EMOTION_14(R.raw.cat_emotion_14),
    CAT_EMOTION_15(R.raw.cat_emotion_15);

    val audioData: AudioData
        get() = AudioData(duration = 1, amplitudes = List(20) { if (it < 18) 34 else if (it == 18) 27 else 0 })
}
