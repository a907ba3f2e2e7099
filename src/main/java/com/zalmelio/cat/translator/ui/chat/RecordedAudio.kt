/*
 * Result of stopping a recording: the recorder's file name and the classifier's meow count.
 */
package com.zalmelio.cat.translator.ui.chat

data class RecordedAudio(
    val fileName: String?,
    val meowCount: Int
)
