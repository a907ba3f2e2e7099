/*
 * Pairs a nullable audio file name with an integer meow count.
 */
package com.zalmelio.cat.translator.ui2.chat

data class RecordedAudio(val fileName: String?, val meowCount: Int)
